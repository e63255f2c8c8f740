/*
 * Holds the reply for the profile screen: two lists of Documents, command and message, two waiting
 * totals kept as strings, and a list of Notice read from the JSON key notice into the field data.
 * @SerializedName ties each field to its JSON key, including the spelling
 * current_documents_comittee. Parceling covers command, message, waitAgreeTotal, waitApproveTotal,
 * the notice list and current_documents, in that order, and the Parcel constructor reads them back
 * in that order. current_documents_comittee is not in the parcel, so it is null on a rebuilt copy.
 */
package com.renralin.memo.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommandProfile implements Parcelable {

    @SerializedName("current_documents")
    private List<Documents> current_documents;
    @SerializedName("current_documents_comittee")
    private List<Documents> current_documents_comittee;
    private String command;
    private String message;
    /**
     * Totals are kept as the strings received, so any arithmetic on them needs parsing first.
     */
    @SerializedName("wait_for_agree_total")
    private String waitAgreeTotal;
    @SerializedName("wait_for_approve_total")
    private String waitApproveTotal;
    /**
     * The JSON key is notice, while the field and its accessors are named data.
     */
    @SerializedName("notice")
    private List<Notice> data;


    public List<Documents> getCurrent_documents() {
        return current_documents;
    }

    public void setCurrent_documents(List<Documents> current_documents) {
        this.current_documents = current_documents;
    }

    public List<Documents> getCurrent_documents_comittee() {
        return current_documents_comittee;
    }

    public void setCurrent_documents_comittee(List<Documents> current_documents_comittee) {
        this.current_documents_comittee = current_documents_comittee;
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

    public String getWaitAgreeTotal() {
        return waitAgreeTotal;
    }

    public void setWaitAgreeTotal(String waitAgreeTotal) {
        this.waitAgreeTotal = waitAgreeTotal;
    }

    public String getWaitApproveTotal() {
        return waitApproveTotal;
    }

    public void setWaitApproveTotal(String waitApproveTotal) {
        this.waitApproveTotal = waitApproveTotal;
    }

    public List<Notice> getData() {
        return data;
    }

    public void setData(List<Notice> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings come first, then the notice list, then current_documents. The constructor relies
        // on exactly this sequence.
        parcel.writeString(this.command);
        parcel.writeString(this.message);
        parcel.writeString(this.waitAgreeTotal);
        parcel.writeString(this.waitApproveTotal);
        parcel.writeList(this.data);
        parcel.writeList(this.current_documents);
    }

    public static final Parcelable.Creator<CommandProfile> CREATOR = new Creator<CommandProfile>() {
        @Override
        public CommandProfile createFromParcel(Parcel source) {
            return new CommandProfile(source);
        }

        @Override
        public CommandProfile[] newArray(int size) {
            return new CommandProfile[size];
        }
    };

    private CommandProfile(Parcel in) {
        this.command = in.readString();
        this.message = in.readString();
        this.waitAgreeTotal = in.readString();
        this.waitApproveTotal = in.readString();
        // readList only adds to an existing list, so each list is created empty just before it is
        // read.
        this.data = new ArrayList<>();
        in.readList(this.data, null);
        this.current_documents = new ArrayList<>();
        // Passing the Documents class loader lets Parcel find the Documents class and use its
        // CREATOR for each entry; a list written as null comes back as an empty list.
        in.readList(this.current_documents,Documents.class.getClassLoader());
    }

}
