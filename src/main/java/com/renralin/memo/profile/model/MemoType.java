package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One memo type row of GET_MEMO_TYPE_LIST; same keys as MenuCreateMemo.Adpater.DataMemoTypeList,
 * which parses the same reply.
 */
public class MemoType {

    @SerializedName("memo_type_id")
    private String typeId;
    @SerializedName("memo_type_name")
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
