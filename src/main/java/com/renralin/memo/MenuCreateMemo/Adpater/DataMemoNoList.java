/*
 * Holds one memo-number configuration record mapped by Gson from the mno_ keys and two others: a
 * key name, year, running number, format strings for the memo number and date, a concurred
 * pre-list value and display switches. All values stay strings, so a year or running number must
 * be parsed by the caller before any arithmetic. The no-argument constructor leaves every field
 * null until Gson or a setter fills it.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import com.google.gson.annotations.SerializedName;

public class DataMemoNoList {

    @SerializedName("mno_id_pk")
    private String MnoIdPk;
    @SerializedName("mno_key_name")
    private String MnoKeyName;
    @SerializedName("mno_year")
    private String MnoYear;
    /**
     * Kept as text exactly as received; for example "12" stays the string "12", and adding 1 needs
     * Integer.parseInt first, which throws on null or non-numeric text.
     */
    @SerializedName("mno_running_no")
    private String MnoRunningNo;
    @SerializedName("mno_format_memoNo")
    private String MnoFormatMemoNo;
    @SerializedName("mno_format_date")
    private String MnoFormatDate;
    @SerializedName("prelist_concurred")
    private String PrelistConcurred;
    /**
     * Written only by Gson or by the method named ShowFormat, which takes the place of a
     * set-prefixed setter.
     */
    @SerializedName("show_format")
    private String ShowFormat;
    /**
     * Read from the key mno_show_date, separate from mno_format_date above.
     */
    @SerializedName("mno_show_date")
    private String mnoShowDate;


    public DataMemoNoList(){

    }


    public String getMnoIdPk() {
        return MnoIdPk;
    }

    public void setMnoIdPk(String mnoIdPk) {
        MnoIdPk = mnoIdPk;
    }

    public String getMnoKeyName() {
        return MnoKeyName;
    }

    public void setMnoKeyName(String mnoKeyName) {
        MnoKeyName = mnoKeyName;
    }

    public String getMnoYear() {
        return MnoYear;
    }

    public void setMnoYear(String mnoYear) {
        MnoYear = mnoYear;
    }

    public String getMnoRunningNo() {
        return MnoRunningNo;
    }

    public void setMnoRunningNo(String mnoRunningNo) {
        MnoRunningNo = mnoRunningNo;
    }

    public String getMnoFormatMemoNo() {
        return MnoFormatMemoNo;
    }

    public void setMnoFormatMemoNo(String mnoFormatMemoNo) {
        MnoFormatMemoNo = mnoFormatMemoNo;
    }

    public String getMnoFormatDate() {
        return MnoFormatDate;
    }

    public void setMnoFormatDate(String mnoFormatDate) {
        MnoFormatDate = mnoFormatDate;
    }

    public String getPrelistConcurred() {
        return PrelistConcurred;
    }

    public void setPrelistConcurred(String prelistConcurred) {
        PrelistConcurred = prelistConcurred;
    }

    public String getShowFormat() {
        return ShowFormat;
    }

    public void ShowFormat(String showFormat) {
        ShowFormat = showFormat;
    }

    public String getmnoShowDate() {
        return mnoShowDate;
    }

    public void setmnoShowDate(String mnoShowDate) {
        this.mnoShowDate = mnoShowDate;
    }
}
