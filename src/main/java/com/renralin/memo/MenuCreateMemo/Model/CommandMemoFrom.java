package com.renralin.memo.MenuCreateMemo.Model;

import com.google.gson.annotations.SerializedName;
import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoFormList;

import java.util.List;

/**
 * Reply to GET_FORM_LIST sent with show_form_format "1": the form formats the user may choose,
 * plus the id of the format to preselect.
 */
public class CommandMemoFrom {

    private String command;
    private String message;
    private List<DataMemoFormList> data;
    /**
     * Id of the default format; callers compare it with each row's form_format_id.
     */
    @SerializedName("default_id")
    private String defualt_id;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<DataMemoFormList> getData() {
        return data;
    }

    public String getDefualt_id() {
        return defualt_id;
    }
}
