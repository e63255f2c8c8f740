package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one advance sub type. The same reply is read elsewhere as
 * MenuCreateMemo.Adpater.DataSubTypeList, so the JSON names are the same.
 */
public class SubType {
    /**
     * The value sent back as the sub_type search filter.
     */
    @SerializedName("sub_type_key")
    private String key;
    @SerializedName("sub_type_name")
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
