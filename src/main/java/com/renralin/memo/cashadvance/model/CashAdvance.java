/*
 * Gson model for one entry of the cash advance list. Each field is filled from the JSON key in its
 * SerializedName annotation, so Java names differ from keys where the annotation says so, such as
 * empComId from withdrawal_emp_com_id. Every field is a String, including ids and date parts, and
 * values are kept exactly as received with no parsing. A key missing from the JSON leaves its
 * field null. The plain getters and setters are what CashAdvanceListAdapter reads when it binds a
 * row.
 */
package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;

public class CashAdvance {
    /**
     * Passed to the row tap listener as the identifier of the tapped entry.
     */
    @SerializedName("memo_id")
    private String memoId;

    @SerializedName("advance_form_id")
    private String advanceFormId;

    @SerializedName("advance_no")
    private String advanceNo;

    @SerializedName("withdrawal_emp_com_id")
    private String empComId;

    @SerializedName("memo_subject")
    private String memoSubject;

    /**
     * Compared with "4" by the list adapter to decide whether to show the approval date. A null
     * here makes that comparison throw.
     */
    @SerializedName("memo_status_id")
    private String memoStatusId;

    /**
     * Chooses the status color through a String switch in the adapter, which throws on null.
     */
    @SerializedName("advance_status_id")
    private String advanceStatusId;

    /**
     * Shown as the status label text, separately from the id used for coloring.
     */
    @SerializedName("advance_status_name")
    private String advanceStatusName;

    /**
     * The approval moment comes already split into time, day and month-year strings, and each
     * piece goes into its own text view unchanged.
     */
    @SerializedName("advance_approve_time")
    private String approveTime;

    @SerializedName("advance_approve_day")
    private String approveDay;

    @SerializedName("advance_approve_month_year")
    private String approveMonthYear;

    /**
     * The modification moment is split the same way as the approval moment and is always
     * displayed, whatever the status.
     */
    @SerializedName("advance_modified_time")
    private String modifyTime;

    @SerializedName("advance_modified_day")
    private String modifyDay;

    @SerializedName("advance_modified_month_year")
    private String modifyMonthYear;

    @SerializedName("withdrawal_name")
    private String withdrawalName;

    /**
     * Shown in the confirm payment text view of the row.
     */
    @SerializedName("confirm_payment_name")
    private String confirmPaymentName;

    public String getMemoId() {
        return memoId;
    }

    public void setMemoId(String memoId) {
        this.memoId = memoId;
    }

    public String getAdvanceFormId() {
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

    public String getEmpComId() {
        return empComId;
    }

    public void setEmpComId(String empComId) {
        this.empComId = empComId;
    }

    public String getMemoSubject() {
        return memoSubject;
    }

    public void setMemoSubject(String memoSubject) {
        this.memoSubject = memoSubject;
    }

    public String getMemoStatusId() {
        return memoStatusId;
    }

    public void setMemoStatusId(String memoStatusId) {
        this.memoStatusId = memoStatusId;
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

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getApproveDay() {
        return approveDay;
    }

    public void setApproveDay(String approveDay) {
        this.approveDay = approveDay;
    }

    public String getApproveMonthYear() {
        return approveMonthYear;
    }

    public void setApproveMonthYear(String approveMonthYear) {
        this.approveMonthYear = approveMonthYear;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyDay() {
        return modifyDay;
    }

    public void setModifyDay(String modifyDay) {
        this.modifyDay = modifyDay;
    }

    public String getModifyMonthYear() {
        return modifyMonthYear;
    }

    public void setModifyMonthYear(String modifyMonthYear) {
        this.modifyMonthYear = modifyMonthYear;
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
}
