/*
 * Holds a server reply made of command, message, send_email_status, memo_id and a list of
 * InsertData, and can be passed between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor handle the four strings in the same order, and both sides depend on
 * that order. The data list is not part of the parcel, so getData returns null on a copy rebuilt
 * from a Parcel.
 */
package com.renralin.memo.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renralin.memo.MenuCreateMemo.Model.InsertData;

import java.util.List;

public class Command implements Parcelable {

    public String command;
    public String message;
    private List<InsertData> data;
    public String send_email_status;
    public String memo_id;

    public List<InsertData> getData() {
        return data;
    }

    public void setData(List<InsertData> data) {
        this.data = data;
    }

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

    public String getSend_email_status() {
        return send_email_status;
    }

    public void setSend_email_status(String send_email_status) {
        this.send_email_status = send_email_status;
    }

    public String getMemo_id() {
        return memo_id;
    }

    public void setMemo_id(String memo_id) {
        this.memo_id = memo_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is command, message, send_email_status, memo_id. The Parcel constructor reads
        // in exactly this order, so moving a line on one side alone would put, for example, the
        // message into command.
        parcel.writeString(this.command);
        parcel.writeString(this.message);
        parcel.writeString(this.send_email_status);
        parcel.writeString(this.memo_id);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * the given size, with every slot null.
     */
    public static final Parcelable.Creator<Command> CREATOR = new Creator<Command>() {
        @Override
        public Command createFromParcel(Parcel source) {
            return new Command(source);
        }

        @Override
        public Command[] newArray(int size) {
            return new Command[size];
        }
    };

    /**
     * This is the only declared constructor and it is private, so CREATOR is the class's own way
     * to build an instance.
     */
    private Command(Parcel in) {
        this.command = in.readString();
        this.message = in.readString();
        this.send_email_status = in.readString();
        this.memo_id = in.readString();
    }

}
