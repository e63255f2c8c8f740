/*
 * Holds the detail of one advance linked to a memo: ids and numbers, the withdrawal name, company
 * id and department, the amount, the current status and the next-status value, and use, return and
 * over values. Gson maps each field to the JSON key given in its annotation. The getters and
 * setters only read or replace the stored values, with no checks or conversion. A key missing from
 * the JSON leaves its field at the default: null for strings and 0.0f for the amount.
 */
package com.renralin.memo.cashier.Model;

import com.google.gson.annotations.SerializedName;

public class Detail {

    @SerializedName("memo_id")
    private String memoId;

    @SerializedName("advance_form_id")
    private String advanceFormId;

    @SerializedName("withdrawal_name")
    private String withdrawalName;

    @SerializedName("withdrawal_emp_com_id")
    private String withdrawalEmpComId;

    @SerializedName("department_name")
    private String departmentName;

    /**
     * Gson reads the JSON amount into a float, and a missing key leaves 0.0f. A float cannot hold
     * most decimal fractions exactly, so a value such as 0.1 is stored as the nearest float.
     */
    @SerializedName("amount")
    private float Amount;

    @SerializedName("advance_no")
    private String advanceNo;

    @SerializedName("memo_no")
    private String memoNo;

    /**
     * Stored exactly as sent; nothing here parses it into a status or a flag.
     */
    @SerializedName("show_next_advance_status")
    private String showNextAdvanceStatus;

    @SerializedName("advance_status_id")
    private String advanceStatusId;

    @SerializedName("advance_status_name")
    private String advanceStatusName;

    @SerializedName("use")
    private String Use;

    /**
     * The capitalised field names avoid clashing with the Java keyword return. The annotations
     * keep the JSON keys lowercase, so renaming these fields does not change which keys are read.
     */
    @SerializedName("return")
    private String Return;

    @SerializedName("over")
    private String Over;

    public String getMemoId() {
        return memoId;
    }

    public void setmemoId(String memoId) {
        this.memoId = memoId;
    }

    public String getAdvanceFormId() {
        return advanceFormId;
    }

    public void setAdvanceFormId(String advanceFormId) {
        this.advanceFormId = advanceFormId;
    }

    public String getwithdrawalName() {
        return withdrawalName;
    }

    public void setwithdrawalName(String withdrawalName) {
        this.withdrawalName = withdrawalName;
    }

    public String gewithdrawalEmpComId() {
        return withdrawalEmpComId;
    }

    public void setwithdrawalEmpComId(String withdrawalEmpComId) {
        this.withdrawalEmpComId = withdrawalEmpComId;
    }

    public String gedepartmentName() {
        return departmentName;
    }

    public void setdepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Returns the raw float, so any rounding or formatting for display is left to callers.
     */
    public float geAmount() {
        return Amount;
    }

    public void setAmount(float Amount) {
        this.Amount = Amount;
    }

    public String getadvanceNo() {
        return advanceNo;
    }

    public void setadvanceNo(String advanceNo) {
        this.advanceNo = advanceNo;
    }

    public String getmemoNo() {
        return memoNo;
    }

    public void setmemoNo(String memoNo) {
        this.memoNo = memoNo;
    }

    public String getshowNextAdvanceStatus() {
        return showNextAdvanceStatus;
    }

    public void setshowNextAdvanceStatus(String showNextAdvanceStatus) {
        this.showNextAdvanceStatus = showNextAdvanceStatus;
    }

    public String getadvanceStatusId() {
        return advanceStatusId;
    }

    public void setadvanceStatusId(String advanceStatusId) {
        this.advanceStatusId = advanceStatusId;
    }

    public String getadvanceStatusName() {
        return advanceStatusName;
    }

    public void setadvanceStatusName(String advanceStatusName) {
        this.advanceStatusName = advanceStatusName;
    }

    public String getUse() {
        return Use;
    }

    public void setUse(String Use) {
        this.Use = Use;
    }
    public String getReturn() {
        return Return;
    }

    public void setReturn(String Return) {
        this.Return = Return;
    }

    public String getOver() {
        return Over;
    }

    public void setOver(String Over) {
        this.Over = Over;
    }

}
