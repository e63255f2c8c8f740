/*
 * Gson model for the full detail of one cash advance. Fields have no access modifier, so they are
 * visible within this package as well as through the getters and setters, and Gson fills them
 * reflectively from the keys in the annotations. Dates are kept as unparsed Strings, the amount is
 * a String, and the used, returned and over amounts are floats. A key absent from the JSON leaves
 * a String field null and a float field 0.
 */
package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;

public class CashAdvanceDetail {
    /**
     * Carries the same memo_id key as the list entry model, so one id links a row to its detail.
     */
    @SerializedName("memo_id")
    String memoId;

    @SerializedName("advance_form_id")
    String advanceFormId;

    @SerializedName("advance_no")
    String advanceNo;

    @SerializedName("advance_created_date")
    String advanceCreatedDate;

    @SerializedName("withdrawal_name")
    String withdrawalName;

    @SerializedName("withdrawal_emp_com_id")
    String withdrawalEmpComId;

    @SerializedName("department_name")
    String departmentName;

    @SerializedName("memo_subject")
    String memoSubject;

    @SerializedName("cash_type")
    String cashType;

    @SerializedName("account_payee_name")
    String accountPayeeName;

    @SerializedName("paid_date")
    String paidDate;

    @SerializedName("done_date")
    String doneDate;

    /**
     * Stored as a String here, unlike the float amounts that follow, so arithmetic with cashUse,
     * cashReturn or cashOver needs an explicit conversion first.
     */
    @SerializedName("amount")
    String amount;

    /**
     * The JSON key "use" is mapped onto cashUse, and the two fields below are mapped the same way.
     */
    @SerializedName("use")
    float cashUse;

    /**
     * "return" is a Java keyword and cannot be a field name, so the annotation maps it onto
     * cashReturn.
     */
    @SerializedName("return")
    float cashReturn;

    @SerializedName("over")
    float cashOver;

    /**
     * Each of the following dates belongs to a separate stage: approval, payment, cleared
     * approval, received approval, over-paid approval and over-paid. Each is kept as the raw
     * string from the JSON.
     */
    @SerializedName("approve_date")
    String approveDate;

    @SerializedName("payment_date")
    String paymentDate;

    @SerializedName("cleared_approve_date")
    String clearedApproveDate;

    @SerializedName("received_approve_date")
    String receivedApproveDate;

    @SerializedName("over_paid_approve_date")
    String overPaidApproveDate;

    @SerializedName("over_paid_date")
    String overPaidDate;

    /**
     * A String id, like the one on the list entry, so it can be compared with the same "1" to "7"
     * codes the list adapter uses.
     */
    @SerializedName("advance_status_id")
    String advanceStatusId;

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

    public String getAdvanceCreatedDate() {
        return advanceCreatedDate;
    }

    public void setAdvanceCreatedDate(String advanceCreatedDate) {
        this.advanceCreatedDate = advanceCreatedDate;
    }

    public String getWithdrawalName() {
        return withdrawalName;
    }

    public void setWithdrawalName(String withdrawalName) {
        this.withdrawalName = withdrawalName;
    }

    public String getWithdrawalEmpComId() {
        return withdrawalEmpComId;
    }

    public void setWithdrawalEmpComId(String withdrawalEmpComId) {
        this.withdrawalEmpComId = withdrawalEmpComId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMemoSubject() {
        return memoSubject;
    }

    public void setMemoSubject(String memoSubject) {
        this.memoSubject = memoSubject;
    }

    public String getCashType() {
        return cashType;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public String getAccountPayeeName() {
        return accountPayeeName;
    }

    public void setAccountPayeeName(String accountPayeeName) {
        this.accountPayeeName = accountPayeeName;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public String getDoneDate() {
        return doneDate;
    }

    public void setDoneDate(String doneDate) {
        this.doneDate = doneDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public float getCashUse() {
        return cashUse;
    }

    public void setCashUse(float cashUse) {
        this.cashUse = cashUse;
    }

    public float getCashReturn() {
        return cashReturn;
    }

    public void setCashReturn(float cashReturn) {
        this.cashReturn = cashReturn;
    }

    public float getCashOver() {
        return cashOver;
    }

    public void setCashOver(float cashOver) {
        this.cashOver = cashOver;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getClearedApproveDate() {
        return clearedApproveDate;
    }

    public void setClearedApproveDate(String clearedApproveDate) {
        this.clearedApproveDate = clearedApproveDate;
    }

    public String getReceivedApproveDate() {
        return receivedApproveDate;
    }

    public void setReceivedApproveDate(String receivedApproveDate) {
        this.receivedApproveDate = receivedApproveDate;
    }

    public String getOverPaidApproveDate() {
        return overPaidApproveDate;
    }

    public void setOverPaidApproveDate(String overPaidApproveDate) {
        this.overPaidApproveDate = overPaidApproveDate;
    }

    public String getOverPaidDate() {
        return overPaidDate;
    }

    public void setOverPaidDate(String overPaidDate) {
        this.overPaidDate = overPaidDate;
    }

    public String getAdvanceStatusId() {
        return advanceStatusId;
    }

    public void setAdvanceStatusId(String advanceStatusId) {
        this.advanceStatusId = advanceStatusId;
    }
}
