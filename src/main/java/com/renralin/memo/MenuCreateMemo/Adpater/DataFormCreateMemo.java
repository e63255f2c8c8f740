/*
 * Holds one memo form that Gson maps from mf_id_pk, mf_form_name and mf_form_detail, with toString
 * returning the form name for display. The only constructor takes a Parcel, and the Parcel form
 * holds just id and mfFormName, so mfIdpk and mfFormDetail are null in any copy rebuilt through
 * CREATOR.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataFormCreateMemo implements Parcelable {
    /**
     * No JSON key and no setter; its value comes only from a Parcel.
     */
    private int id;
    @SerializedName("mf_id_pk")
    private String mfIdpk;

    @SerializedName("mf_form_name")
    private String mfFormName;

    @SerializedName("mf_form_detail")
    private String mfFormDetail;



    public String getmfIdpk() {
        return mfIdpk;
    }

    public void setmfIdpk(String mfIdpk) {
        this.mfIdpk = mfIdpk;
    }

    public String getmfFormName() {
        return mfFormName;
    }

    public void setmfFormName(String mfFormName) {
        this.mfFormName = mfFormName;
    }

    public String getmfFormDetail() {
        return mfFormDetail;
    }

    public void setmfFormDetail(String mfFormDetail) {
        this.mfFormDetail = mfFormDetail;
    }


    /**
     * Sole constructor; reads an int and then the name, matching the order writeToParcel writes
     * them.
     */
    public DataFormCreateMemo(Parcel parcel){
        id = parcel.readInt();
        mfFormName = parcel.readString();

    }
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(mfFormName);

    }

    @Override
    public String toString()
    {
        return mfFormName;
    }
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public DataFormCreateMemo createFromParcel(Parcel in) {
            return new DataFormCreateMemo(in);
        }

        public DataFormCreateMemo[] newArray(int size) {
            return new DataFormCreateMemo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
