/*
 * Wraps a reply with command, message and a list of MemoType entries, and parcels it as the two
 * strings followed by the list. The private Parcel constructor reads in the same order. It creates
 * the list empty first because readList only fills a list it is given.
 */
package com.renralin.memo.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommandTypeList implements Parcelable {

    private String command;
    private String message;
    private List<MemoType> data;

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

    public List<MemoType> getData() {
        return data;
    }

    public void setData(List<MemoType> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.command);
        parcel.writeString(this.message);
        // Each MemoType must be a type Parcel can write. A null list is written as a marker, and
        // readList then adds nothing, so the rebuilt copy holds an empty list instead of null.
        parcel.writeList(this.data);
    }

    public static final Parcelable.Creator<CommandTypeList> CREATOR = new Creator<CommandTypeList>() {
        @Override
        public CommandTypeList createFromParcel(Parcel source) {
            return new CommandTypeList(source);
        }

        @Override
        public CommandTypeList[] newArray(int size) {
            return new CommandTypeList[size];
        }
    };

    private CommandTypeList(Parcel in) {
        this.command = in.readString();
        this.message = in.readString();
        // readList needs an existing target, so the empty list is made before the call, and the
        // null loader leaves class lookup to Parcel's default loader.
        this.data = new ArrayList<MemoType>();
        in.readList(this.data,null);
    }

}
