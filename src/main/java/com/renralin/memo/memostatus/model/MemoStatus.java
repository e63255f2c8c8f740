/*
 * Holds one row of a memo list as Gson reads it from JSON, with keys taken from each
 * @SerializedName annotation, and lets that row be passed through an Android Parcel. writeToParcel
 * writes fourteen string fields in a fixed order, and the private Parcel constructor, reached only
 * through CREATOR, reads them back in that same order. fromName, showViewIcon, statusName and
 * agree_day are not written, so in a copy rebuilt from a Parcel they are null. The rest of the
 * class is plain getters and setters.
 */
package com.renralin.memo.memostatus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemoStatus implements Parcelable {

    @SerializedName("memo_id")
    private String memoId;

    @SerializedName("memo_no")
    private String memoNo;

    @SerializedName("memo_subject")
    private String memoSubject;

    @SerializedName("memo_form_id")
    private String memoFormId;

    @SerializedName("memo_status_id")
    private String memoStatusId;

    @SerializedName("memo_status_name")
    private String memoStatusName;

    @SerializedName("memo_type_name")
    private String memoTypeName;

    @SerializedName("memo_create_date")
    private String memoCreateDate;

    @SerializedName("memo_create_time")
    private String memoCreateTime;

    @SerializedName("memo_last_update")
    private String memoLastUpdate;

    /**
     * The favourite status is a string, not a boolean; callers compare its text.
     */
    @SerializedName("memo_favorite_status")
    private String memoFavorite;

    @SerializedName("show_resent_button")
    private String showCurrentResentButton;

    /**
     * Not written to the Parcel, so this value is lost when the object is passed that way.
     */
    @SerializedName("memo_from_name")
    private String fromName;

    @SerializedName("show_view_icon")
    private String showViewIcon;

    @SerializedName("memo_action_name")
    private String memoActionName;

    @SerializedName("memo_revise")
    private String memoRevise;

    /**
     * Read from mst_status_name, a separate key from memo_status_name; the two names are held in
     * different fields and are not parceled alike, since only memoStatusName is written.
     */
    @SerializedName("mst_status_name")
    private String statusName;

    /**
     * Also left out of writeToParcel, so it is null after a Parcel round trip.
     */
    @SerializedName("agree_day")
    private String agree_day;

    public String getAgree_day() {
        return agree_day;
    }

    public void setAgree_day(String agree_day) {
        this.agree_day = agree_day;
    }

    public String getMemoId() {
        return memoId;
    }

    public void setMemoId(String memoId) {
        this.memoId = memoId;
    }

    public String getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(String memoNo) {
        this.memoNo = memoNo;
    }

    public String getMemoSubject() {
        return memoSubject;
    }

    public void setMemoSubject(String memoSubject) {
        this.memoSubject = memoSubject;
    }

    public String getMemoFormId() {
        return memoFormId;
    }

    public void setMemoFormId(String memoFormId) {
        this.memoFormId = memoFormId;
    }

    public String getMemoStatusId() {
        return memoStatusId;
    }

    public void setMemoStatusId(String memoStatusId) {
        this.memoStatusId = memoStatusId;
    }

    public String getMemoStatusName() {
        return memoStatusName;
    }

    public void setMemoStatusName(String memoStatusName) {
        this.memoStatusName = memoStatusName;
    }

    public String getMemoTypeName() {
        return memoTypeName;
    }

    public void setMemoTypeName(String memoTypeName) {
        this.memoTypeName = memoTypeName;
    }

    public String getMemoCreateDate() {
        return memoCreateDate;
    }

    public void setMemoCreateDate(String memoCreateDate) {
        this.memoCreateDate = memoCreateDate;
    }

    public String getMemoCreateTime() {
        return memoCreateTime;
    }

    public void setMemoCreateTime(String memoCreateTime) {
        this.memoCreateTime = memoCreateTime;
    }

    public String getMemoLastUpdate() {
        return memoLastUpdate;
    }

    public void setMemoLastUpdate(String memoLastUpdate) {
        this.memoLastUpdate = memoLastUpdate;
    }

    public String getMemoFavorite() {
        return memoFavorite;
    }

    public void setMemoFavorite(String memoFavorite) {
        this.memoFavorite = memoFavorite;
    }

    public String getShowCurrentResentButton() {
        return showCurrentResentButton;
    }

    public void setShowCurrentResentButton(String showCurrentResentButton) {
        this.showCurrentResentButton = showCurrentResentButton;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getShowViewIcon() {
        return showViewIcon;
    }

    public void setShowViewIcon(String showViewIcon) {
        this.showViewIcon = showViewIcon;
    }

    public String getMemoActionName() {
        return memoActionName;
    }

    public void setMemoActionName(String memoActionName) {
        this.memoActionName = memoActionName;
    }

    public String getMemoRevise() {
        return memoRevise;
    }

    public void setMemoRevise(String memoRevise) {
        this.memoRevise = memoRevise;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Returns 0 because the written data holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor: each readString there must match
     * the writeString at the same position, or values land in the wrong fields. Parcel.writeString
     * accepts null and readString gives null back, so null fields survive. The flags argument i is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(memoId);
        parcel.writeString(memoNo);
        parcel.writeString(memoSubject);
        parcel.writeString(memoFormId);
        parcel.writeString(memoStatusId);
        parcel.writeString(memoStatusName);
        parcel.writeString(memoTypeName);
        parcel.writeString(memoCreateDate);
        parcel.writeString(memoCreateTime);
        parcel.writeString(memoLastUpdate);
        parcel.writeString(memoFavorite);
        parcel.writeString(showCurrentResentButton);
        // memoRevise is written before memoActionName, unlike their declaration order; the
        // constructor reads them in this same order, and both must change together.
        parcel.writeString(memoRevise);
        parcel.writeString(memoActionName);
    }

    /**
     * Android looks up this public static final field by name to rebuild MemoStatus objects from a
     * Parcel; it must keep that name and stay static.
     */
    public static final Creator<MemoStatus> CREATOR = new Creator<MemoStatus>() {
        @Override
        public MemoStatus createFromParcel(Parcel parcel) {
            return new MemoStatus(parcel);
        }

        // Builds an empty typed array of the requested size, with every slot null.
        @Override
        public MemoStatus[] newArray(int i) {
            return new MemoStatus[i];
        }
    };

    /**
     * The only declared constructor, so Java generates no public no-argument one and code outside
     * this class cannot construct a MemoStatus directly; it reads the fourteen strings in the
     * order writeToParcel wrote them, leaving the four unparceled fields null.
     */
    private MemoStatus(Parcel parcel) {
        memoId = parcel.readString();
        memoNo = parcel.readString();
        memoSubject = parcel.readString();
        memoFormId = parcel.readString();
        memoStatusId = parcel.readString();
        memoStatusName = parcel.readString();
        memoTypeName = parcel.readString();
        memoCreateDate = parcel.readString();
        memoCreateTime = parcel.readString();
        memoLastUpdate = parcel.readString();
        memoFavorite = parcel.readString();
        showCurrentResentButton = parcel.readString();
        memoRevise = parcel.readString();
        memoActionName = parcel.readString();
    }

}
