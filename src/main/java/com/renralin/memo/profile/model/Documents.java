/*
 * Holds one status row with a status id, a status name and a document count, and parcels them as
 * two strings followed by an int. ItemListProfile and ItemListCommitteeProfile show status_name
 * and document_total in each row and pass status_id to their click callbacks.
 */
package com.renralin.memo.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Documents implements Parcelable {

    private String status_id;
    private String status_name;
    /**
     * The count is an int, so the list adapters wrap it with String.valueOf before calling
     * setText.
     */
    private int document_total;

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public int getDocument_total() {
        return document_total;
    }

    public void setDocument_total(int document_total) {
        this.document_total = document_total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order status_id, status_name, document_total must match the reads in the
        // constructor. The int is read with readInt right after the two strings.
        parcel.writeString(this.status_id);
        parcel.writeString(this.status_name);
        parcel.writeInt(this.document_total);
    }

    public static final Parcelable.Creator<Documents> CREATOR = new Creator<Documents>() {
        @Override
        public Documents createFromParcel(Parcel source) {
            return new Documents(source);
        }

        @Override
        public Documents[] newArray(int size) {
            return new Documents[size];
        }
    };

    private Documents(Parcel in) {
        this.status_id = in.readString();
        this.status_name = in.readString();
        this.document_total = in.readInt();
    }

}
