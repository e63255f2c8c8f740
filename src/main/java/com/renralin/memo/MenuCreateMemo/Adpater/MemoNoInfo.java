/*
 * Gson model for a memo number record; it maps the JSON keys memo_no_id and memo_no_key to two
 * strings that plain getters and setters read and write without conversion.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import com.google.gson.annotations.SerializedName;

public class MemoNoInfo {

    @SerializedName("memo_no_id")
    private String memoNoId;

    @SerializedName("memo_no_key")
    private String memoNoKey;

    public String getmemoNoId(){
        return memoNoId;
    }

    public void setmemoNoId(String memoNoId){
        this.memoNoId = memoNoId;
    }

    public String getmemoNoKey(){
        return memoNoKey;
    }

    public void setmemoNoKey(String memoNoKey){
        this.memoNoKey = memoNoKey;
    }
}
