/*
 * Holds one memo's full detail as Gson reads it from JSON, with each field filled from the key
 * named in its @SerializedName annotation. Ids, amounts, dates and most flags are kept as raw
 * strings, so any parsing or arithmetic is left to callers. Thirteen show-button style flags are
 * ints, while show_company, show_attach_file and the committee and secretary button flags are
 * strings. Attachments and bcc employees arrive as nested lists of AttachFile and BCCEmp. There is
 * no logic: each accessor only reads or writes one field, and a few fields can be reached through
 * two accessor pairs that differ only in letter case.
 */
package com.renralin.memo.memostatus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemoDetail {

    /**
     * Gson matches on the annotation string, not the Java name, so a field can be renamed freely
     * but changing the string stops that key from being read. A key absent from the JSON leaves
     * the field at its default: null for strings and lists, 0 for ints.
     */
    @SerializedName("memo_id")
    private String memoId;
    @SerializedName("memo_no")
    private String memoNo;
    @SerializedName("memo_subject")
    private String memoSubject;
    @SerializedName("memo_type_id")
    private String memoTypeId;
    @SerializedName("memo_type_name")
    private String memoTypeName;
    @SerializedName("sub_type_name")
    private String subTypeName;
    /**
     * Amounts and budget stay text: whether the JSON gives a number or a quoted value, Gson's
     * String handling keeps its text, so a null or non-numeric amount only shows up when a caller
     * parses it.
     */
    @SerializedName("memo_amount")
    private String memoAmount;
    @SerializedName("memo_budget")
    private String memoBudget;
    /**
     * Named with an underscore, so its accessors are getFrom_type and setFrom_type rather than the
     * camel-case form used by most other fields.
     */
    @SerializedName("from_type")
    private String from_type;
    /**
     * Read and written by two accessor pairs, getPreListId/setPreListId and
     * getpreListId/setpreListId, which all touch this same field, so a write through one spelling
     * is seen through the other.
     */
    @SerializedName("prelist_id")
    private String preListId;
    @SerializedName("advance_form_id")
    private String advanceFormId;
    @SerializedName("advance_no")
    private String advanceNo;
    /**
     * Each party (to, concurred, cc, from, confirm payment, bcc) is held as a separate
     * position-initial string and emp-com-id string; nothing in this class links the two or checks
     * that they agree.
     */
    @SerializedName("to_pos_initial")
    private String toPosInitial;
    @SerializedName("to_emp_com_id")
    private String toEmpComId;
    @SerializedName("concurred_pos_initial")
    private String concurredPosInitial;
    @SerializedName("concurred_emp_com_id")
    private String concurredEmpComId;
    @SerializedName("cc_pos_initial")
    private String ccPosInitial;
    @SerializedName("cc_emp_com_id")
    private String ccEmpComId;
    @SerializedName("memo_revise")
    private String memoRevise;
    /**
     * The key string differs in spelling from the field name memoConfirmPay, so searching the JSON
     * for the field name will not find it; only the annotation string decides the mapping.
     */
    @SerializedName("memo_comfirm_payment")
    private String memoConfirmPay;
    @SerializedName("from_pos_initial")
    private String fromPosInitial;
    @SerializedName("from_emp_com_id")
    private String fromEmpComId;
    @SerializedName("from_emp_name")
    private String fromEmpName;
    @SerializedName("confirm_payment_name")
    private String conFirmPaymentName;
    @SerializedName("confirm_payment_emp_com_id")
    private String confirmPaymentEmpComId;
    @SerializedName("confirm_payment_pos_initial")
    private String confirmPaymentPosInitial;
    @SerializedName("memo_detail")
    private String memoDetail;
    /**
     * These button flags are ints, so a missing key gives 0; the JSON value must be something Gson
     * can read as an int, or deserialization of the whole object fails.
     */
    @SerializedName("show_button_terminate")
    private int showTerminate;
    @SerializedName("show_button_disagree")
    private int showDisagree;
    @SerializedName("show_button_agree")
    private int showAgree;
    @SerializedName("show_button_disapprove")
    private int showDisapprove;
    @SerializedName("show_button_approve")
    private int showApprove;
    @SerializedName("show_button_revise")
    private int showRevise;
    @SerializedName("show_button_copy")
    private int showCopy;
    @SerializedName("show_button_export")
    private int showExport;
    @SerializedName("show_form")
    private int showForm;
    @SerializedName("show_button_cancel")
    private int showCancel;
    /**
     * Both the raw date and its formatted form come in as strings; this class does no date
     * parsing, so they may disagree if the server sends them that way.
     */
    @SerializedName("created_date")
    private String createDate;
    @SerializedName("created_date_format")
    private String createdDateFormat;
    @SerializedName("modified_date")
    private String modifiedDate;
    @SerializedName("memo_status_id")
    private String memoStatusId;
    @SerializedName("memo_status_name")
    private String memoStatusName;
    @SerializedName("memo_type_amount")
    private String memo_type_amount;

    /**
     * Accessors may sit above the field they use; Java resolves the field regardless of
     * declaration order, and Gson's mapping does not depend on it either.
     */
    public String getAgree_day() {
        return agree_day;
    }

    public void setAgree_day(String agree_day) {
        this.agree_day = agree_day;
    }

    @SerializedName("agree_day")
    private String agree_day;
    @SerializedName("memo_form_id")
    private String memoFormId;
    @SerializedName("memo_form_name")
    private String memoFormName;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("emp_id")
    private String empId;

    /**
     * Another amount kept as text, like memoAmount and memoBudget; callers needing a number must
     * parse it themselves.
     */
    public String getMemo_type_amount() {
        return memo_type_amount;
    }

    public void setMemo_type_amount(String memo_type_amount) {
        this.memo_type_amount = memo_type_amount;
    }

    @SerializedName("emp_com_id")
    private String empComId;
    @SerializedName("approve_date")
    private String approveDate;
    /**
     * Unlike the int button flags, show_company is a string, so callers test it by string
     * comparison rather than against a number.
     */
    @SerializedName("show_company")
    private String show_company;

    @SerializedName("company_logo")
    private String company_logo;

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getShow_company_name() {
        return show_company_name;
    }

    public void setShow_company_name(String show_company_name) {
        this.show_company_name = show_company_name;
    }

    @SerializedName("show_company_name")
    private String show_company_name;


    /**
     * getCreatedDateFormat and getcreatedDateFormat return the same field, and
     * setCreatedDateFormat and setcreatedDateFormat both write it, so either spelling can be used.
     */
    public String getCreatedDateFormat() {
        return createdDateFormat;
    }

    /**
     * getMemoFormFormatid/setMemoFormFormatid and the lower-case pair
     * getmemoFormFormatid/setmemoFormFormatid share this one field, as do the two
     * memoFormFormatName pairs.
     */
    public String getMemoFormFormatid() {
        return memoFormFormatid;
    }

    public void setMemoFormFormatid(String memoFormFormatid) {
        this.memoFormFormatid = memoFormFormatid;
    }

    public String getMemoFormFormatName() {
        return memoFormFormatName;
    }

    public void setMemoFormFormatName(String memoFormFormatName) {
        this.memoFormFormatName = memoFormFormatName;
    }

    @SerializedName("memo_form_format_id")
    private String memoFormFormatid;
    @SerializedName("memo_form_format_name")
    private String memoFormFormatName;

    @SerializedName("memo_notice_type")
    private String memoNoticeType;

    /**
     * Filled from a JSON array, each element read by Gson into an AttachFile; if the key is
     * missing the list is null rather than empty, so callers must check for null before iterating.
     */
    @SerializedName("attachfile")
    private List<AttachFile> attachfile;

    @SerializedName("bcc_pos_initial")
    private String bcc_pos_initial;

    @SerializedName("bcc_emp_com_id")
    private String bcc_emp_com_id;

    /**
     * The bcc_emp array and the bcc_pos_initial and bcc_emp_com_id strings come from separate keys
     * and are filled independently; nothing here keeps the list and the two strings in step.
     */
    @SerializedName("bcc_emp")
    private List<BCCEmp> bccEmp;
    @SerializedName("employee_id")
    private String employee_id;

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }



    @SerializedName("currency_type")
    private String currency_type;

    @SerializedName("document_type")
    private String document_type;

    @SerializedName("stamp_pdf")
    private String stamp_pdf;
    /**
     * Acknowledge and edit-file flags are ints while committee and secretary are strings, so the
     * four flags declared together are checked in two different ways by callers.
     */
    @SerializedName("show_button_acknowledge")
    private int show_button_acknowledge;
    @SerializedName("show_button_committee")
    private String show_button_committee;
    @SerializedName("show_button_secretary")
    private String show_button_secretary;
    @SerializedName("show_button_edit_file")
    private int show_button_edit_file;


    public String getShow_button_committee() {
        return show_button_committee;
    }

    public void setShow_button_committee(String show_button_committee) {
        this.show_button_committee = show_button_committee;
    }

    public String getShow_attach_file() {
        return show_attach_file;
    }

    public void setShow_attach_file(String show_attach_file) {
        this.show_attach_file = show_attach_file;
    }

    @SerializedName("show_attach_file")
    private String show_attach_file;

    @SerializedName("attach_info")
    private String attach_info;

    public String getAttach_info() {
        return attach_info;
    }

    public void setAttach_info(String attach_info) {
        this.attach_info = attach_info;
    }

    public String getMemo_signature() {
        return memo_signature;
    }

    public void setMemo_signature(String memo_signature) {
        this.memo_signature = memo_signature;
    }

    @SerializedName("memo_signature")
    private String memo_signature;

    @SerializedName("type_style")
    private String type_style;

    public String getStamp_pdf() {
        return stamp_pdf;
    }

    public void setStamp_pdf(String stamp_pdf) {
        this.stamp_pdf = stamp_pdf;
    }

    public String getType_style() {
        return type_style;
    }

    public void setType_style(String type_style) {
        this.type_style = type_style;
    }

    public String getDocument_type() {
        return document_type;
    }

    public void setDocument_type(String document_type) {
        this.document_type = document_type;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public String getBcc_pos_initial() {
        return bcc_pos_initial;
    }

    public void setBcc_pos_initial(String bcc_pos_initial) {
        this.bcc_pos_initial = bcc_pos_initial;
    }

    public String getBcc_emp_com_id() {
        return bcc_emp_com_id;
    }

    public void setBcc_emp_com_id(String bcc_emp_com_id) {
        this.bcc_emp_com_id = bcc_emp_com_id;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to or removes from it
     * changes this object's contents.
     */
    public List<BCCEmp> getBccEmp() {
        return bccEmp;
    }

    public void setBccEmp(List<BCCEmp> bccEmp) {
        this.bccEmp = bccEmp;
    }

    /**
     * The comment count is a string, so any numeric comparison or increment needs parsing first.
     */
    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    @SerializedName("comment_count")
    private String commentCount;

    /**
     * Like getBccEmp, hands back the stored list directly; null if the JSON had no attachfile key.
     */
    public List<AttachFile> getAttachfile() {
        return attachfile;
    }

    public void setAttachfile(List<AttachFile> attachfile) {
        this.attachfile = attachfile;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getShow_company() {
        return show_company;
    }

    public void setShow_company(String show_company) {
        this.show_company = show_company;
    }
    public String getPreListId() {
        return preListId;
    }

    public void setPreListId(String preListId) {
        this.preListId = preListId;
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
    /**
     * Lower-case duplicate of getPreListId; both return preListId.
     */
    public String getpreListId() {
        return preListId;
    }
    public void setpreListId(String preListId) {
        this.preListId = preListId;
    }

    public String getMemoSubject() {
        return memoSubject;
    }

    public void setMemoSubject(String memoSubject) {
        this.memoSubject = memoSubject;
    }

    public String getMemoTypeId() {
        return memoTypeId;
    }

    public void setMemoTypeId(String memoTypeId) {
        this.memoTypeId = memoTypeId;
    }

    public String getMemoTypeName() {
        return memoTypeName;
    }

    public void setMemoTypeName(String memoTypeName) {
        this.memoTypeName = memoTypeName;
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

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public String getConFirmPaymentName() {
        return conFirmPaymentName;
    }

    public void setConFirmPaymentName(String conFirmPaymentName) {
        this.conFirmPaymentName = conFirmPaymentName;
    }

    /**
     * Setter and getter written on the same physical line; both act on confirmPaymentEmpComId.
     */
    public void setConfirmPaymentEmpComId(String confirmPaymentEmpComId) {
        this.confirmPaymentEmpComId = confirmPaymentEmpComId;
    }public String getConfirmPaymentEmpComId() {
        return confirmPaymentEmpComId;
    }

    /**
     * Same layout as above for confirmPaymentPosInitial.
     */
    public void setConfirmPaymentPosInitial(String confirmPaymentPosInitial) {
        this.confirmPaymentPosInitial = confirmPaymentPosInitial;
    }public String getConfirmPaymentPosInitial() {
        return confirmPaymentPosInitial;
    }


    public String getMemoAmount() {
        return memoAmount;
    }

    public void setMemoAmount(String memoAmount) {
        this.memoAmount = memoAmount;
    }

    public String getMemoBudget() {
        return memoBudget;
    }

    public void setMemoBudget(String memoBudget) {
        this.memoBudget = memoBudget;
    }

    public String getToPosInitial() {
        return toPosInitial;
    }

    public void setToPosInitial(String toPosInitial) {
        this.toPosInitial = toPosInitial;
    }

    public String getToEmpComId() {
        return toEmpComId;
    }

    public void setToEmpComId(String toEmpComId) {
        this.toEmpComId = toEmpComId;
    }

    public String getConcurredPosInitial() {
        return concurredPosInitial;
    }

    public void setConcurredPosInitial(String concurredPosInitial) {
        this.concurredPosInitial = concurredPosInitial;
    }

    public String getConcurredEmpComId() {
        return concurredEmpComId;
    }

    public void setConcurredEmpComId(String concurredEmpComId) {
        this.concurredEmpComId = concurredEmpComId;
    }

    public String getCcPosInitial() {
        return ccPosInitial;
    }

    public void setCcPosInitial(String ccPosInitial) {
        this.ccPosInitial = ccPosInitial;
    }

    public String getCcEmpComId() {
        return ccEmpComId;
    }

    public void setCcEmpComId(String ccEmpComId) {
        this.ccEmpComId = ccEmpComId;
    }

    /**
     * Backed by the memo_comfirm_payment key.
     */
    public String getMemoConfirmPay() {
        return memoConfirmPay;
    }

    public void setMemoConfirmPay(String memoConfirmPay) {
        this.memoConfirmPay = memoConfirmPay;
    }

    public String getFromPosInitial() {
        return fromPosInitial;
    }

    public void setFromPosInitial(String fromPosInitial) {
        this.fromPosInitial = fromPosInitial;
    }

    public String getFromEmpComId() {
        return fromEmpComId;
    }

    public void setFromEmpComId(String fromEmpComId) {
        this.fromEmpComId = fromEmpComId;
    }

    public String getFromEmpName() {
        return fromEmpName;
    }

    public void setFromEmpName(String fromEmpName) {
        this.fromEmpName = fromEmpName;
    }

    /**
     * Despite sharing the class's name, this is only the string held under the memo_detail key,
     * not a nested object.
     */
    public String getMemoDetail() {
        return memoDetail;
    }

    public void setMemoDetail(String memoDetail) {
        this.memoDetail = memoDetail;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getcreatedDateFormat() {
        return createdDateFormat;
    }

    public void setcreatedDateFormat(String createdDateFormat) {
        this.createdDateFormat = createdDateFormat;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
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

    public String getMemoFormId() {
        return memoFormId;
    }

    public void setMemoFormId(String memoFormId) {
        this.memoFormId = memoFormId;
    }

    public String getMemoFormName() {
        return memoFormName;
    }

    public void setMemoFormName(String memoFormName) {
        this.memoFormName = memoFormName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public String getMemoNoticeType() {
        return memoNoticeType;
    }

    public void setMemoNoticeType(String memoNoticeType) {
        this.memoNoticeType = memoNoticeType;
    }

    public String getMemoRevise() {
        return memoRevise;
    }

    public void setMemoRevise(String memoRevise) {
        this.memoRevise = memoRevise;
    }

    /**
     * Returns 0 whenever the show_button_terminate key was absent, the same default every int flag
     * here gets.
     */
    public int getShowTerminate() {
        return showTerminate;
    }

    public void setShowTerminate(int showTerminate) {
        this.showTerminate = showTerminate;
    }

    public int getShowDisagree() {
        return showDisagree;
    }

    public void setShowDisagree(int showDisagree) {
        this.showDisagree = showDisagree;
    }

    public int getShowAgree() {
        return showAgree;
    }

    public void setShowAgree(int showAgree) {
        this.showAgree = showAgree;
    }

    public int getShowDisapprove() {
        return showDisapprove;
    }

    public void setShowDisapprove(int showDisapprove) {
        this.showDisapprove = showDisapprove;
    }

    public int getShowApprove() {
        return showApprove;
    }

    public void setShowApprove(int showApprove) {
        this.showApprove = showApprove;
    }

    public int getShowCopy() {
        return showCopy;
    }

    public void setShowCopy(int showCopy) {
        this.showCopy = showCopy;
    }

    public int getShowExport() {
        return showExport;
    }

    public void setShowExport(int showExport) {
        this.showExport = showExport;
    }

    public int getShowRevise() {
        return showRevise;
    }

    public void setShowRevise(int showRevise) {
        this.showRevise = showRevise;
    }

    public int getShowForm() {
        return showForm;
    }

    public void setShowForm(int showForm) {
        this.showForm = showForm;
    }

    /**
     * Lower-case duplicate of getMemoFormFormatid; both read memoFormFormatid.
     */
    public String getmemoFormFormatid() {
        return memoFormFormatid;
    }

    public void setmemoFormFormatid(String memoFormFormatid) {
        this.memoFormFormatid = memoFormFormatid;
    }

    /**
     * Lower-case duplicate pair for memoFormFormatName; writes here are seen by
     * getMemoFormFormatName.
     */
    public String getmemoFormFormatName() {
        return memoFormFormatName;
    }

    public void setmemoFormFormatName(String memoFormFormatName) {
        this.memoFormFormatName = memoFormFormatName;
    }

    /**
     * Camel-case setter paired with getCreatedDateFormat; setcreatedDateFormat writes the same
     * field.
     */
    public void setCreatedDateFormat(String createdDateFormat) {
        this.createdDateFormat = createdDateFormat;
    }

    public int getShowCancel() {
        return showCancel;
    }

    public void setShowCancel(int showCancel) {
        this.showCancel = showCancel;
    }

    public String getRead_date() {
        return read_date;
    }

    public void setRead_date(String read_date) {
        this.read_date = read_date;
    }

    public int getShow_button_acknowledge() {
        return show_button_acknowledge;
    }

    public void setShow_button_acknowledge(int show_button_acknowledge) {
        this.show_button_acknowledge = show_button_acknowledge;
    }

    public String getShow_button_secretary() {
        return show_button_secretary;
    }

    public void setShow_button_secretary(String show_button_secretary) {
        this.show_button_secretary = show_button_secretary;
    }

    public int getShow_button_edit_file() {
        return show_button_edit_file;
    }

    public void setShow_button_edit_file(int show_button_edit_file) {
        this.show_button_edit_file = show_button_edit_file;
    }



    /**
     * show_button_verify is an int flag declared below its accessors; like the other int flags it
     * is 0 when missing.
     */
    public int getShow_button_verify() {
        return show_button_verify;
    }

    public void setShow_button_verify(int show_button_verify) {
        this.show_button_verify = show_button_verify;
    }

    @SerializedName("show_button_verify")
    private int show_button_verify;

    /**
     * The read date is kept as a raw string, with null when the key is absent.
     */
    @SerializedName("read_date")
    private String read_date;

}
