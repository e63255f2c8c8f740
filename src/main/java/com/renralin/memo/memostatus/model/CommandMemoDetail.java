/*
 * Holds the full reply for one memo's details as Gson fills it. It has a command and a message
 * string, the memo data list, and separate lists for the to, concurred, copy, blind-copy and
 * committee recipients, the attached files and the memo-number info. Copy and blind-copy entries
 * share one element type. Every list comes straight from its JSON array, so a missing key leaves
 * it null rather than empty.
 */
package com.renralin.memo.memostatus.model;

import com.renralin.memo.MenuCreateMemo.Adpater.MemoNoInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommandMemoDetail {
    /**
     * command, message, data and attachfile carry no annotation, so Gson matches them by the Java
     * field name itself; renaming any of them breaks parsing, unlike the annotated fields.
     */
    private String command;
    private String message;
    private List<MemoDetail> data;
    @SerializedName("to_emp")
    private List<ToEmp> toEmp;
    @SerializedName("concurred_emp")
    private List<ConcurredEmp> concurredEmp;
    @SerializedName("cc_emp")
    private List<BCCEmp> ccEmp;
    @SerializedName("bcc_emp")
    private List<BCCEmp> bccEmp;
    @SerializedName("committee_emp")
    private List<CommitteeEmp> committee_emp;
    private List<AttachFile> attachfile;
    /**
     * The element type comes from the create-memo adapter package, so a change to that class
     * changes how this key is parsed.
     */
    @SerializedName("memo_no_info")
    private List<MemoNoInfo> memoNoInfo;

    public List<CommitteeEmp> getCommittee_emp() { return committee_emp; }

    public void setCommittee_emp(List<CommitteeEmp> committee_emp) {
        this.committee_emp = committee_emp;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MemoDetail> getData() {
        return data;
    }

    public void setData(List<MemoDetail> data) {
        this.data = data;
    }

    public List<ToEmp> getToEmp() {
        return toEmp;
    }

    public void setToEmp(List<ToEmp> toEmp) {
        this.toEmp = toEmp;
    }

    public List<ConcurredEmp> getConcurredEmp() {
        return concurredEmp;
    }

    public void setConcurredEmp(List<ConcurredEmp> concurredEmp) {
        this.concurredEmp = concurredEmp;
    }

    public List<BCCEmp> getCcEmp() {
        return ccEmp;
    }

    public List<BCCEmp> getBccEmp() {
        return bccEmp;
    }

    public void setBccEmp(List<BCCEmp> bccEmp) {
        this.bccEmp = bccEmp;
    }

    public void setCcEmp(List<BCCEmp> ccEmp) {
        this.ccEmp = ccEmp;
    }

    public List<AttachFile> getAttachfile() {
        return attachfile;
    }

    public void setAttachfile(List<AttachFile> attachfile) {
        this.attachfile = attachfile;
    }

    public List<MemoNoInfo> getMemoNoInfo() { return memoNoInfo; }

    public void setMemoNoInfo(List<MemoNoInfo> memoNoInfo) {
        this.memoNoInfo = memoNoInfo;
    }
}
