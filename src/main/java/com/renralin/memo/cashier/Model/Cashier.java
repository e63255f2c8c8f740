/*
 * Carries one advance record tied to a memo: its ids, number, subject, status names, issue and
 * modified timestamps split into time, day and month-year strings, and withdrawal and
 * confirm-payment names. Gson maps each field to the JSON key given in its annotation. The
 * fourteen-argument constructor lets code build a record directly. The object can also cross
 * Android component boundaries as a Parcelable, but that path carries only id and the subject.
 * toString returns the subject.
 */
package com.renralin.memo.cashier.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Cashier implements Parcelable {

    /**
     * Has no annotation, so Gson matches it to a JSON key named id. No setter or constructor
     * argument assigns it, so besides Gson it is only set by reading a parcel.
     */
    private int id;

    @SerializedName("memo_id")
    private String memoId;

    @SerializedName("advance_form_id")
    private String advanceFormId;

    @SerializedName("advance_no")
    private String advanceNo;

    @SerializedName("memo_subject")
    private String memoSubject;

    @SerializedName("advance_status_id")
    private String advanceStatusId;

    @SerializedName("advance_status_name")
    private String advanceStatusName;

    @SerializedName("memo_status_name")
    private String memoStatusName;

    @SerializedName("memo_issue_time")
    private String memoIssueTime;

    @SerializedName("memo_issue_day")
    private String memoIssueDay;

    @SerializedName("memo_issue_month_year")
    private String memoIssueMonthYear;

    /**
     * This field and the three after it are read from advance_modified_* and advance_last_update
     * keys, not memo_* ones. The annotation, not the field name, decides the key.
     */
    @SerializedName("advance_modified_time")
    private String memoModifiedTime;

    @SerializedName("advance_modified_day")
    private String memoModifiedDay;

    @SerializedName("advance_modified_month_year")
    private String memoModifiedMonthYear;

    @SerializedName("advance_last_update")
    private String memoLastUpdate;

    @SerializedName("withdrawal_name")
    private String withdrawalName;


    @SerializedName("confirm_payment_name")
    private String confirmPaymentName;


    /**
     * Assigns fourteen fields in argument order. id, withdrawalName and confirmPaymentName are not
     * parameters and stay at their defaults (0 or null). Every parameter is a String, so swapping
     * two arguments still compiles and callers must keep this order.
     */
    public Cashier(String memoId, String advanceFormId, String advanceNo, String memoSubject, String advanceStatusId, String advanceStatusName, String memoStatusName, String memoIssueTime, String memoIssueDay, String memoIssueMonthYear, String memoModifiedTime, String memoModifiedDay, String memoModifiedMonthYear, String memoLastUpdate) {
        this.memoId = memoId;
        this.advanceFormId = advanceFormId;
        this.advanceNo = advanceNo;
        this.memoSubject = memoSubject;
        this.advanceStatusId = advanceStatusId;
        this.advanceStatusName = advanceStatusName;
        this.memoStatusName = memoStatusName;
        this.memoIssueTime = memoIssueTime;
        this.memoIssueDay = memoIssueDay;
        this.memoIssueMonthYear = memoIssueMonthYear;
        this.memoModifiedTime = memoModifiedTime;
        this.memoModifiedDay = memoModifiedDay;
        this.memoModifiedMonthYear = memoModifiedMonthYear;
        this.memoLastUpdate = memoLastUpdate;
    }

    public String getMemoId() {
        return memoId;
    }

    public void setmemoId(String memoId) {
        this.memoId = memoId;
    }


    /**
     * Returns the same advanceFormId field as getAdvanceFormId further down, so either accessor
     * gives the same value.
     */
    public String geAdvanceFormId() {
        return advanceFormId;
    }

    public void setAdvanceFormId(String advanceFormId) {
        this.advanceFormId = advanceFormId;
    }


    public String getAdvanceNo() {
        return advanceNo;
    }

    public void setAdvanceNo(String advanceNo) {
        this.advanceNo = advanceNo;
    }

    public String getMemoSubject() {
        return memoSubject;
    }

    public void setMemoSubject(String memoSubject) {
        this.memoSubject = memoSubject;
    }

    public String getAdvanceStatusId() {
        return advanceStatusId;
    }

    public void setAdvanceStatusId(String advanceStatusId) {
        this.advanceStatusId = advanceStatusId;
    }


    public String getAdvanceStatusName() {
        return advanceStatusName;
    }

    public void setAdvanceStatusName(String advanceStatusName) {
        this.advanceStatusName = advanceStatusName;
    }

    public String getMemoStatusName() {
        return memoStatusName;
    }

    public void setMemoStatusName(String memoStatusName) {
        this.memoStatusName = memoStatusName;
    }


    public String getMemoIssueTime() {
        return memoIssueTime;
    }

    public void setMemoIssueTime(String memoIssueTime) {
        this.memoIssueTime = memoIssueTime;
    }

    public String getMemoIssueDay() {
        return memoIssueDay;
    }

    public void setMemoIssueDay(String memoIssueDay) {
        this.memoIssueDay = memoIssueDay;
    }


    public String getMemoIssueMonthYear() {
        return memoIssueMonthYear;
    }

    public void setMemoIssueMonthYear(String memoIssueMonthYear) {
        this.memoIssueMonthYear = memoIssueMonthYear;
    }


    public String getMemoModifiedTime() {
        return memoModifiedTime;
    }

    public void setMemoModifiedTime(String memoModifiedTime) {
        this.memoModifiedTime = memoModifiedTime;
    }


    public String getMemoModifiedDay() {
        return memoModifiedDay;
    }

    public void setMemoModifiedDay(String memoModifiedDay) {
        this.memoModifiedDay = memoModifiedDay;
    }

    public String getMemoModifiedMonthYear() {
        return memoModifiedMonthYear;
    }

    public void setMemoModifiedMonthYear(String memoModifiedMonthYear) {
        this.memoModifiedMonthYear = memoModifiedMonthYear;
    }


    public String getMemoLastUpdate() {
        return memoLastUpdate;
    }

    public void setMemoLastUpdate(String memoLastUpdate) {
        this.memoLastUpdate = memoLastUpdate;
    }

    /**
     * Rebuilds a Cashier through the Parcel constructor, so an object taken from a parcel holds
     * only id and memoSubject. newArray allocates an array of the requested size whose slots are
     * null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Cashier createFromParcel(Parcel source) {
            return new Cashier(source);
        }

        @Override
        public Cashier[] newArray(int size) {
            return new Cashier[size];
        }
    };

    public String getAdvanceFormId() {
        return advanceFormId;
    }

    public String getWithdrawalName() {
        return withdrawalName;
    }

    public void setWithdrawalName(String withdrawalName) {
        this.withdrawalName = withdrawalName;
    }

    public String getConfirmPaymentName() {
        return confirmPaymentName;
    }

    public void setConfirmPaymentName(String confirmPaymentName) {
        this.confirmPaymentName = confirmPaymentName;
    }

    /**
     * Writes only id and then memoSubject. The Parcel constructor must read the same values in the
     * same order, so any field added here needs a matching read at the same position there. flags
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(memoSubject);
    }

    /**
     * Reads id and then memoSubject, in the order writeToParcel wrote them. Every other field
     * keeps its default of null.
     */
    public Cashier(Parcel parcel) {
        this.id = parcel.readInt();
        this.memoSubject = parcel.readString();
    }

    /**
     * Returns the subject alone, so anything that renders this object through toString shows the
     * subject, or null when it was never set.
     */
    @Override
    public String toString() {
        return memoSubject;
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor; only an int and a
     * String are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
