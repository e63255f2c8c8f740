/*
 * Holds one memo type record that Gson fills from the memo_type_ keys: id, name, detail and
 * amount. The no-argument constructor leaves all four null until Gson or a setter sets them.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import com.google.gson.annotations.SerializedName;

public class DataMemoTypeList {

    @SerializedName("memo_type_id")
    private String MemoTypeId;
    @SerializedName("memo_type_name")
    private String MemoTypeName;
    @SerializedName("memo_type_detail")
    private String MemoTypeDetail;
    /**
     * The amount arrives and stays as a String; callers that need a number must parse it and
     * handle null when the key is absent.
     */
    @SerializedName("memo_type_amount")
    private String MemoTypeAmount;


    public DataMemoTypeList(){

    }


    public String getMemoTypeId() {
        return MemoTypeId;
    }

    public void setMemoTypeId(String memoTypeId) {
        MemoTypeId = memoTypeId;
    }

    public String getMemoTypeName() {
        return MemoTypeName;
    }

    public void setMemoTypeName(String memoTypeName) {
        MemoTypeName = memoTypeName;
    }

    public String getMemoTypeDetail() {
        return MemoTypeDetail;
    }

    public void setMemoTypeDetail(String memoTypeDetail) {
        MemoTypeDetail = memoTypeDetail;
    }

    public String getMemoTypeAmount() {
        return MemoTypeAmount;
    }

    public void setMemoTypeAmount(String memoTypeAmount) {
        MemoTypeAmount = memoTypeAmount;
    }
}
