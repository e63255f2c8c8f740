/*
 * Holds a sub-type key and display name that Gson maps from sub_type_key and sub_type_name; both
 * start null under the no-argument constructor.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import com.google.gson.annotations.SerializedName;

public class DataSubTypeList {

    @SerializedName("sub_type_key")
    private String subTypeKey;
    @SerializedName("sub_type_name")
    private String subTypeName;


    public DataSubTypeList(){

    }


    public String getsubTypeKey() {
        return subTypeKey;
    }

    public void setsubTypeKey(String subTypeKey) {
        this.subTypeKey = subTypeKey;
    }

    public String getsubTypeName() {
        return subTypeName;
    }

    public void setsubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

}
