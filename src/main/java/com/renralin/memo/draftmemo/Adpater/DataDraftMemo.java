/*
 * Holds one draft memo row as Gson fills it from the JSON keys named in the annotations, with
 * getters and setters for the adapter to read. It can also cross an Android Parcel, with every
 * field written and read back.
 */
package com.renralin.memo.draftmemo.Adpater;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataDraftMemo implements Parcelable {

    @SerializedName("memo_id")
    private String MemoId;

    @SerializedName("memo_subject")
    private String MemoSubject;

    @SerializedName("memo_form_id")
    private String MemoFormId;

    @SerializedName("memo_create_date")
    private String MemoCreateDate;

    @SerializedName("memo_create_time")
    private String MemoCreateTime;


    @SerializedName("memo_type_name")
    private String memoTypeName;

    /**
     * Has no serialized-name annotation and no accessor; it is only carried through the parcel.
     */
    private int id;


    /**
     * Reads in the same order writeToParcel writes, an int then the strings; changing either side
     * alone would misalign the fields.
     */
    public DataDraftMemo(Parcel parcel){
        this.id = parcel.readInt();
        this.MemoSubject = parcel.readString();
        this.MemoId = parcel.readString();
        this.MemoFormId = parcel.readString();
        this.MemoCreateDate = parcel.readString();
        this.MemoCreateTime = parcel.readString();
        this.memoTypeName = parcel.readString();
    }
    public String getMemoId() {
        return MemoId;
    }

    public void setMemoId(String memoId) {
        this.MemoId = memoId;
    }

    public String getMemoSubject() {
        return MemoSubject;
    }

    public void setMemoSubject(String memoSubject) {
        this.MemoSubject = memoSubject;
    }

    public String getMemoFormId() {
        return MemoFormId;
    }

    public void setMemoFormId(String memoFormId) {
        this.MemoFormId = memoFormId;
    }

    public String getMemoCreateDate() {
        return MemoCreateDate;
    }

    public void setMemoCreateDate(String memoCreateDate) {
        this.MemoCreateDate = memoCreateDate;
    }

    public String getMemoCreateTime() {
        return MemoCreateTime;
    }

    public void setMemoCreateTime(String memoCreateTime) {
        this.MemoCreateTime = memoCreateTime;
    }

    public String getmemoTypeName() {
        return memoTypeName;
    }

    public void setmemoTypeName(String memoTypeName) {
        this.memoTypeName = memoTypeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.MemoSubject);
        dest.writeString(this.MemoId);
        dest.writeString(this.MemoFormId);
        dest.writeString(this.MemoCreateDate);
        dest.writeString(this.MemoCreateTime);
        dest.writeString(this.memoTypeName);
    }
    /**
     * Rebuilds instances through the parcel constructor; newArray only sizes an empty array for
     * the framework.
     */
    public static final Creator CREATOR = new Creator() {
        public DataDraftMemo createFromParcel(Parcel parcel) {
            return new DataDraftMemo(parcel);
        }

        public DataDraftMemo[] newArray(int size) {
            return new DataDraftMemo[size];
        }
    };

    /**
     * String conversion of the object yields the subject, or null if it was never set.
     */
    @Override
    public String toString(){
        return MemoSubject;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
