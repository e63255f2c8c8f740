/*
 * Holds one entry of an advance's history: the form key, the employee's company id, name and
 * position, the advance status, the issue and created timestamps split into time, day and
 * month-year strings, and a remark. Gson maps each field to the JSON key given in its annotation.
 * The accessors only read or replace the stored strings, and a key missing from the JSON leaves
 * its field null.
 */
package com.renralin.memo.cashier.Model;

import com.google.gson.annotations.SerializedName;

public class History {

    @SerializedName("avf_id_pk")
    private String avfIdPk;

    @SerializedName("emp_com_id")
    private String empComId;

    @SerializedName("emp_name")
    private String empName;

    @SerializedName("emp_position")
    private String empPosition;

    @SerializedName("advance_status")
    private String advanceStatus;

    /**
     * Uses the same memo_issue_time, memo_issue_day and memo_issue_month_year keys as Cashier,
     * split the same way into three strings.
     */
    @SerializedName("memo_issue_time")
    private String memoIssueTime;

    @SerializedName("memo_issue_day")
    private String memoIssueDay;

    @SerializedName("memo_issue_month_year")
    private String memoIssueMonthYear;

    @SerializedName("avh_created_time")
    private String avhCreatedTime;

    @SerializedName("avh_created_day")
    private String avhCreatedDay;

    /**
     * Read from avh_advance_month_year. The created time and day come from avh_created_* keys, but
     * this month-year part comes from an advance key, because the annotation and not the field
     * name fixes the key.
     */
    @SerializedName("avh_advance_month_year")
    private String avhAdvanceMonthYear;

    @SerializedName("remark")
    private String Remark;

    public String getAvfIdPk() {
        return avfIdPk;
    }

    /**
     * Despite its name, this writes avfIdPk, the value that getAvfIdPk returns. No setter is named
     * after that field.
     */
    public void setmemoId(String avfIdPk) {
        this.avfIdPk = avfIdPk;
    }

    public String getEmpComId() {
        return empComId;
    }

    public void setEmpComId(String empComId) {
        this.empComId = empComId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpPosition() {
        return empPosition;
    }

    public void setEmpPosition(String empPosition) {
        this.empPosition = empPosition;
    }

    public String getAdvanceStatus() {
        return advanceStatus;
    }

    public void setAdvanceStatus(String advanceStatus) {
        this.advanceStatus = advanceStatus;
    }

    public String getmemoIssueTime() {
        return memoIssueTime;
    }

    public void setmemoIssueTime(String memoIssueTime) {
        this.memoIssueTime = memoIssueTime;
    }

    public String getmemoIssueDay() {
        return memoIssueDay;
    }

    public void setmemoIssueDay(String memoIssueDay) {
        this.memoIssueDay = memoIssueDay;
    }


    public String getmemoIssueMonthYear() {
        return memoIssueMonthYear;
    }

    public void setmemoIssueMonthYear(String memoIssueMonthYear) {
        this.memoIssueMonthYear = memoIssueMonthYear;
    }


    public String getavhCreatedTime() {
        return avhCreatedTime;
    }

    public void setavhCreatedTime(String avhCreatedTime) {
        this.avhCreatedTime = avhCreatedTime;
    }


    public String getavhCreatedDay() {
        return avhCreatedDay;
    }

    public void setavhCreatedDay(String avhCreatedDay) {
        this.avhCreatedDay = avhCreatedDay;
    }

    public String getavhAdvanceMonthYear() {
        return avhAdvanceMonthYear;
    }

    public void setavhAdvanceMonthYear(String avhAdvanceMonthYear) {
        this.avhAdvanceMonthYear = avhAdvanceMonthYear;
    }


    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
