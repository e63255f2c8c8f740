/*
 * Holds the reply to a profile update: command, message, and the emp_profile_image value from the
 * JSON, stored in updateProfile. All three strings are parceled as command, message,
 * updateProfile, and the private constructor reads them back in that order. getCREATOR returns the
 * same CREATOR object that Android reads as the public static field.
 */
package com.renralin.memo.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommandUpdateProfile implements Parcelable {

    private String command;
    private String message;
    /**
     * The JSON key emp_profile_image fills this field, which the getter and setter call
     * updateProfile.
     */
    @SerializedName("emp_profile_image")
    private String updateProfile;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateProfile() {
        return updateProfile;
    }

    public void setUpdateProfile(String updateProfile) {
        this.updateProfile = updateProfile;
    }

    /**
     * Returns the static CREATOR declared further down, so CREATOR is already set by the time this
     * runs.
     */
    public static Creator<CommandUpdateProfile> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.command);
        parcel.writeString(this.message);
        parcel.writeString(this.updateProfile);
    }

    public static final Parcelable.Creator<CommandUpdateProfile> CREATOR = new Creator<CommandUpdateProfile>() {
        @Override
        public CommandUpdateProfile createFromParcel(Parcel source) {
            return new CommandUpdateProfile(source);
        }

        @Override
        public CommandUpdateProfile[] newArray(int size) {
            return new CommandUpdateProfile[size];
        }
    };

    /**
     * Reads the strings in write order; a string written as null comes back as null.
     */
    private CommandUpdateProfile(Parcel in) {
        this.command = in.readString();
        this.message = in.readString();
        this.updateProfile = in.readString();
    }

}
