/*
 * Holds one favorite-memo record as Gson builds it from JSON. Each field is bound to a snake_case
 * key through @SerializedName, so Gson matches the payload by those keys and not by the Java field
 * names. Every value, including ids, numbers, dates and times, is kept as a String, and the
 * accessors only read or write the fields.
 */
package com.renralin.memo.favoritememo.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Favorites {
    /**
     * The JSON key in the annotation is what Gson matches, so a Java field can be renamed freely,
     * but changing a key string stops that field from being filled.
     */
    @SerializedName("favorite_id")
    private String  favoriteId ;

    @SerializedName("memo_id")
    private String  memoId;

    @SerializedName("memo_no")
    private String  memoNo;

    @SerializedName("memo_subject")
    private String  memoSubject;

    @SerializedName("memo_form_id")
    private String  memoFormId;

    @SerializedName("memo_type_name")
    private String  memoTypeName;

    /**
     * Date and time arrive as two separate strings and are stored unparsed, so any formatting or
     * combining is left to the code that reads them.
     */
    @SerializedName("memo_create_date")
    private String  memoCreateDate;

    @SerializedName("memo_create_time")
    private String  memoCreateTime;


    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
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

    public String getMemoSubject() {
        return memoSubject;
    }

    public void setMemoSubject(String memoSubject) {
        this.memoSubject = memoSubject;
    }

    public String getMemoFormId() {
        return memoFormId;
    }

    public void setMemoFormId(String memoFormId) {
        this.memoFormId = memoFormId;
    }

    public String getMemoTypeName() {
        return memoTypeName;
    }

    public void setMemoTypeName(String memoTypeName) {
        this.memoTypeName = memoTypeName;
    }

    public String getMemoCreateDate() {
        return memoCreateDate;
    }

    public void setMemoCreateDate(String memoCreateDate) {
        this.memoCreateDate = memoCreateDate;
    }

    public String getMemoCreateTime() {
        return memoCreateTime;
    }

    public void setMemoCreateTime(String memoCreateTime) {
        this.memoCreateTime = memoCreateTime;
    }
}
