/*
 * Carries a reply made of a command string, a message and a list of memo statuses, and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the three fields in a
 * fixed order, and the private constructor, reached only through CREATOR, reads them back in that
 * same order.
 */
package com.renralin.memo.memostatus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommandMemoStatus implements Parcelable {

    private String command;
    private String message;
    private List<MemoStatus> data;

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

    public List<MemoStatus> getData() {
        return data;
    }

    public void setData(List<MemoStatus> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in the Parcel constructor must follow this exact order; a new field must be
        // added at the same position on both sides.
        dest.writeString(this.command);
        dest.writeString(this.message);
        dest.writeList(this.data);
    }

    private CommandMemoStatus(Parcel in) {
        this.command = in.readString();
        this.message = in.readString();
        // readList fills an existing list, so it must not be null
        this.data = new ArrayList<>();
        // The app's class loader is used to rebuild each
        // MemoStatus.
        in.readList(this.data, MemoStatus.class.getClassLoader());
    }
    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so it
     * must keep that name and those modifiers.
     */
    public static final Parcelable.Creator<CommandMemoStatus> CREATOR = new Parcelable.Creator<CommandMemoStatus>() {
        @Override
        public CommandMemoStatus createFromParcel(Parcel source) {
            return new CommandMemoStatus(source);
        }

        @Override
        public CommandMemoStatus[] newArray(int size) {
            return new CommandMemoStatus[size];
        }
    };

}
