/*
 * Gson model for the data of a paid cash advance. It combines identifiers, requester and
 * department details and the memo subject with numeric totals. Unlike CashAdvanceDetail, the
 * amount here is a float, and the form type and file count are ints. Gson fills the
 * package-visible fields from the annotated keys, and an absent key leaves a number at 0 and a
 * String at null. The getters and setters only read and write the fields.
 */
package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;

public class PaidData {
    /**
     * Read as an int, so the JSON value must be a whole number for Gson to fill it.
     */
    @SerializedName("advance_form_type")
    int advanceFormType;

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

    /**
     * Count of attached files as an int, separate from any list of the files themselves.
     */
    @SerializedName("total_file")
    int totalFile;

    /**
     * A float here, so amount arithmetic against cashUse, cashReturn and cashOver needs no
     * conversion.
     */
    @SerializedName("amount")
    float amount;

    @SerializedName("use")
    float cashUse;

    /**
     * Mapped from the key "return", which cannot be a Java field name.
     */
    @SerializedName("return")
    float cashReturn;

    @SerializedName("over")
    float cashOver;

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

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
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

    public int getAdvanceFormType() {
        return advanceFormType;
    }

    public void setAdvanceFormType(int advanceFormType) {
        this.advanceFormType = advanceFormType;
    }

    public int getTotalFile() {
        return totalFile;
    }

    public void setTotalFile(int totalFile) {
        this.totalFile = totalFile;
    }
}
