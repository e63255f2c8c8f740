package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.DataSubTypeList;

import java.util.List;

/**
 * Reply to GET_SUB_TYPE_LIST: the sub-type options, each a key and a display name.
 */
public class CommandSubTypeList {

    private String command;
    private String message;
    private List<DataSubTypeList> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<DataSubTypeList> getData() {
        return data;
    }
}
