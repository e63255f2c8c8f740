/*
 * Gson model for a reply that carries the id of a memo under the JSON key "memo_id".
 */
package com.renralin.memo.MenuCreateMemo.Model;

import com.google.gson.annotations.SerializedName;

public class InsertData {

    @SerializedName("memo_id")
    private String memo_id;

    public String getMemo_id() {
        return memo_id;
    }

    public void setMemo_id(String memo_id) {
        this.memo_id = memo_id;
    }
}
