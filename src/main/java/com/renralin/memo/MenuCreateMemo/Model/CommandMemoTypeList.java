package com.renralin.memo.MenuCreateMemo.Model;

import com.google.gson.annotations.SerializedName;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoTypeList;

import java.util.List;

/**
 * Reply to GET_MEMO_TYPE_LIST: the memo types of a form, plus the id of the type to preselect.
 */
public class CommandMemoTypeList {

    private String command;
    private List<DataMemoTypeList> data;
    /**
     * Id of the default memo type; callers compare it with each row's memo_type_id.
     */
    @SerializedName("default_id")
    private String defualt_id;

    public String getCommand() {
        return command;
    }

    public List<DataMemoTypeList> getData() {
        return data;
    }

    public String getDefualt_id() {
        return defualt_id;
    }
}
