/*
 * Gson model for a memo's header and payment details, with one String field for each JSON key
 * named in its SerializedName annotation. Gson fills the fields by reflection when parsing, so the
 * JSON keys must match the annotations rather than the Java field names. The accessors only read
 * and write the fields, with no conversion or validation, and a key absent from the JSON leaves
 * its field null.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import com.google.gson.annotations.SerializedName;

public class Title {

    @SerializedName("memo_no")
    private String memoNo;

    /**
     * The creation date is kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("created_date")
    private String createdDate;

    /**
     * The JSON key is "from" while the field is named From. The annotation, not the field name,
     * fixes the key, so renaming the field leaves parsing intact but changing the annotation does
     * not.
     */
    @SerializedName("from")
    private String From;

    @SerializedName("to")
    private String to;

    @SerializedName("concurred")
    private String concurred;

    @SerializedName("cc")
    private String cc;

    @SerializedName("bcc")
    private String bcc;

    /**
     * Stored as text like every field here; no boolean or number conversion takes place.
     */
    @SerializedName("confirm_payment")
    private String confirmPayment;

    @SerializedName("subject")
    private String subject;

    @SerializedName("from_position")
    private String fromPosition;

    /**
     * The "form" key is distinct from the "format" key below; the two are separate JSON fields
     * with separate accessors.
     */
    @SerializedName("form")
    private String form;

    @SerializedName("format")
    private String format;

    @SerializedName("type")
    private String type;

    @SerializedName("sub_type")
    private String subType;

    @SerializedName("advance_no")
    private String advanceNo;

    /**
     * Amount and budget stay as strings, so any arithmetic needs parsing by the caller. The caller
     * must also handle null when the key is missing.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("budget")
    private String budget;

    @SerializedName("detail")
    private String detail;

    /**
     * Accessor names keep lowercase prefixes such as getmemoNo, so tools that expect
     * getMemoNo-style bean names will not pair them with these fields.
     */
    public String getmemoNo(){
        return memoNo;
    }

    public void setmemoNo(String memoNo){
        this.memoNo = memoNo;
    }

    public String getcreatedDate(){
        return createdDate;
    }

    public void setcreatedDate(String createdDate){
        this.createdDate = createdDate;
    }

    public String getFrom(){
        return From;
    }

    public void setFrom(String From){
        this.From = From;
    }

    public String getto(){
        return to;
    }

    public void setto(String to){
        this.to = to;
    }

    public String getconcurred(){
        return concurred;
    }

    public void setconcurred(String concurred){
        this.concurred = concurred;
    }

    public String getcc(){
        return cc;
    }

    public void setcc(String cc){
        this.cc = cc;
    }

    public String getbcc(){
        return bcc;
    }

    public String getconfirmPayment(){
        return confirmPayment;
    }

    public void setconfirmPayment(String confirmPayment){
        this.confirmPayment = confirmPayment;
    }

    public String getsubject(){
        return subject;
    }

    public void setsubject(String subject){
        this.subject = subject;
    }

    public String getform(){
        return form;
    }

    public void setform(String form){
        this.form = form;
    }

    public String getFormat(){
        return format;
    }

    public void setFormat(String format){
        this.format = format;
    }

    public String gettype(){
        return type;
    }

    public void settype(String type){
        this.type = type;
    }

    public String getsubType(){
        return subType;
    }

    public void setsubType(String subType){
        this.subType = subType;
    }

    public String getadvanceNo(){
        return advanceNo;
    }

    public void setadvanceNo(String advanceNo){
        this.advanceNo = advanceNo;
    }

    public String getamount(){
        return amount;
    }

    public void setamount(String amount){
        this.amount = amount;
    }

    public String getbudget(){
        return budget;
    }

    public void setbudget(String budget){
        this.budget = budget;
    }

    public String getdetail(){
        return detail;
    }

    public void setdetail(String detail){
        this.detail = detail;
    }

    public String getfromPosition(){
        return fromPosition;
    }

    public void setfromPosition(String fromPosition){
        this.fromPosition = fromPosition;
    }

}
