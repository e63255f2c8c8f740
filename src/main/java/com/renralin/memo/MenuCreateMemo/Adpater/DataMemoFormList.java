/*
 * Holds one memo form format record that Gson fills from the annotated JSON keys, including
 * whether and how to show the company and a logo value. Every field is a String, so a flag such as
 * show_company stays as whatever text the server sent, and a missing key leaves its field null.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import com.google.gson.annotations.SerializedName;

public class DataMemoFormList {

    /**
     * The JSON key form_format_id lands in a field named MemoIdPk; the getter and setter follow
     * the field's name, not the key's.
     */
    @SerializedName("form_format_id")
    private String MemoIdPk;
    @SerializedName("form_format_name")
    private String MemoFormName;
    @SerializedName("form_format_detail")
    private String MemoFormDetail;
    @SerializedName("show_company_name")
    private String show_company_name;
    @SerializedName("show_company")
    private String show_company;
    @SerializedName("company_logo")
    private String company_logo;

    /**
     * No-argument constructor that leaves every field null until Gson or a setter fills it.
     */
    public DataMemoFormList(){

    }


    public String getMemoIdPk() {
        return MemoIdPk;
    }

    public void setMemoIdPk(String memoIdPk) {
        MemoIdPk = memoIdPk;
    }

    public String getMemoFormName() {
        return MemoFormName;
    }

    public void setMemoFormName(String memoFormName) {
        MemoFormName = memoFormName;
    }

    public String getMemoFormDetail() {
        return MemoFormDetail;
    }

    public void setMemoFormDetail(String memoFormDetail) {
        MemoFormDetail = memoFormDetail;
    }

    public String getShow_company_name() {
        return show_company_name;
    }

    public void setShow_company_name(String show_company_name) {
        this.show_company_name = show_company_name;
    }

    public String getShow_company() {
        return show_company;
    }

    public void setShow_company(String show_company) {
        this.show_company = show_company;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }


}
