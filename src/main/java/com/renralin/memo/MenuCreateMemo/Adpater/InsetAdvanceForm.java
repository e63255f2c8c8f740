/*
 * A Gson data holder for one advance form record. Gson reads or writes the eight private fields by
 * reflection, using each @SerializedName value as the JSON key, while app code uses the
 * getter/setter pairs. Every value, including the amount and the date, is kept as a String, so any
 * parsing or formatting is left to the code that uses it.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import com.google.gson.annotations.SerializedName;

public class InsetAdvanceForm {
    @SerializedName("advance_form_id")
    private String advanceFormId;
    @SerializedName("advance_no")
    private  String advanceNo;
    @SerializedName("form_id")
    private String formId;
    /**
     * Stored as text exactly as received; no numeric check or rounding happens here.
     */
    @SerializedName("total_amount")
    private  String totalAmount;
    @SerializedName("current_date")
    private String currentDate;
    /**
     * The capitalised field name does not affect the JSON key, which comes from the annotation.
     */
    @SerializedName("withdrawal_emp_id")
    private String WithdrawalEmpId;
    @SerializedName("form_format_id")
    private  String formFormatId;
    @SerializedName("form_format_name")
    private String formFormatName;

    public String getadvanceFormId(){
        return advanceFormId;
    }
    public void setadvanceFormId(String advanceFormId){
        this.advanceFormId = advanceFormId;
    }

    public String getadvanceNo(){
        return advanceNo;
    }
    public void setadvanceNo(String advanceNo){
        this.advanceNo = advanceNo;
    }

    public String getformId(){
        return formId;
    }
    public void setformId(String formId){
        this.formId =formId;
    }

    public String gettotalAmount(){
        return totalAmount;
    }
    public void settotalAmount(String totalAmount){
        this.totalAmount = totalAmount;
    }

    public String getcurrentDate(){
        return currentDate;
    }
    public void setcurrentDate(String currentDate){
        this.currentDate=currentDate;
    }

    public String getWithdrawalEmpId(){
        return  WithdrawalEmpId;
    }
    public void setWithdrawalEmpId(String WithdrawalEmpId){
        this.WithdrawalEmpId = WithdrawalEmpId;
    }
    public String getformFormatId(){
        return formFormatId;
    }
    public void setformFormatId(String formFormatId){
        this.formFormatId = formFormatId;
    }

    public String getformFormatName(){
        return formFormatName;
    }

    public void setformFormatName(String formFormatName){
        this.formFormatName = formFormatName;
    }
}
