/*
 * Holds one pre-list record that Gson maps from JSON: its id, code and name, a memo type id, a
 * company id, and its approve and concurred values. It uses the same memo_type_id key as the memo
 * type record, but nothing here checks that the two match. Every field is a String and starts null
 * under the no-argument constructor.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import com.google.gson.annotations.SerializedName;

public class DataPrelist {


    @SerializedName("prelist_id")
    private String PreListId;
    @SerializedName("prelist_code")
    private String PreListCode;
    @SerializedName("prelist_name")
    private String PreListName;
    @SerializedName("memo_type_id")
    private String MemoTypeId;
    @SerializedName("company_id")
    private String ComPanyId;
    /**
     * The approve and concurred values are held as raw strings; whatever they contain is left for
     * the caller to interpret.
     */
    @SerializedName("prelist_approve")
    private String PreListApprove;
    @SerializedName("prelist_concurred")
    private String PreListConcurred;


    public DataPrelist(){

    }


    public String getPreListId() {
        return PreListId;
    }

    public void setPreListId(String preListId) {
        PreListId = preListId;
    }

    public String getPreListCode() {
        return PreListCode;
    }

    public void setPreListCode(String preListCode) {
        PreListCode = preListCode;
    }

    public String getPreListName() {
        return PreListName;
    }

    public void setPreListName(String preListName) {
        PreListName = preListName;
    }

    public String getMemoTypeId() {
        return MemoTypeId;
    }

    public void setMemoTypeId(String memoTypeId) {
        MemoTypeId = memoTypeId;
    }

    public String getComPanyId() {
        return ComPanyId;
    }

    public void setComPanyId(String comPanyId) {
        ComPanyId = comPanyId;
    }

    public String getPreListApprove() {
        return PreListApprove;
    }

    public void setPreListApprove(String preListApprove) {
        PreListApprove = preListApprove;
    }

    public String getPreListConcurred() {
        return PreListConcurred;
    }

    public void setPreListConcurred(String preListConcurred) {
        PreListConcurred = preListConcurred;
    }
}
