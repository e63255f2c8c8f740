/*
 * Holds one step in a memo's history as Gson parses it. It records which memo and status the step
 * belongs to, the comment, the employee, the approval and issue timestamps, the company and a
 * committee position value. Each field is bound to the JSON key in its annotation, so the Java
 * names may change freely while the annotation strings must match the response. Keys the response
 * leaves out stay null, and the class declares no constructor, so Gson builds each entry with the
 * default one.
 */
package com.renralin.memo.memostatus.model;

import com.google.gson.annotations.SerializedName;

public class History {
    /**
     * memo_history_id identifies this entry, while memo_id links it back to the memo it belongs
     * to.
     */
    @SerializedName("memo_history_id")
    private String historyId;
    @SerializedName("memo_id")
    private  String memoId;
    /**
     * The status arrives both as a name and as an id; they are independent fields, and nothing
     * here keeps them consistent.
     */
    @SerializedName("memo_status_name")
    private  String memoStatusName;
    @SerializedName("memo_status_id")
    private  String memoStatusID;
    @SerializedName("memo_comment")
    private  String memoComment;
    @SerializedName("emp_name")
    private  String empName;
    @SerializedName("emp_pos_initial")
    private  String empPosInitial;
    /**
     * emp_id and emp_com_id come from separate keys and are stored side by side with no link
     * between them.
     */
    @SerializedName("emp_id")
    private  String empId;
    @SerializedName("emp_com_id")
    private  String empComId;
    /**
     * Dates and times stay as the response's text, with date and time split into separate fields;
     * sorting or comparing entries needs both parts parsed together.
     */
    @SerializedName("approve_date")
    private String approveDate;
    @SerializedName("approve_time")
    private String approveTime;
    @SerializedName("issue_date")
    private String issueDate;
    @SerializedName("issue_time")
    private String issueTime;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("emp_pos_committee")
    private String empPosCommittee;


    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getMemoId() {
        return memoId;
    }

    public void setMemoId(String memoId) {
        this.memoId = memoId;
    }

    public String getMemoStatusName() {
        return memoStatusName;
    }

    public void setMemoStatusName(String memoStatusName) {
        this.memoStatusName = memoStatusName;
    }

    public String getMemoComment() {
        return memoComment;
    }

    public void setMemoComment(String memoComment) {
        this.memoComment = memoComment;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpPosInitial() {
        return empPosInitial;
    }

    public void setEmpPosInitial(String empPosInitial) {
        this.empPosInitial = empPosInitial;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpComId() {
        return empComId;
    }

    public void setEmpComId(String empComId) {
        this.empComId = empComId;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * This getter keeps the field's capital "ID" spelling, unlike the other accessors.
     */
    public String getMemoStatusID() { return memoStatusID; }

    public void setMemoStatusID(String memoStatusID) {
        this.memoStatusID = memoStatusID;
    }

    public String getEmpPosCommittee() {
        return empPosCommittee;
    }

    public void setEmpPosCommittee(String empPosCommittee) {
        this.empPosCommittee = empPosCommittee;
    }
}
