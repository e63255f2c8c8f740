package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.DataPrelist;

import java.util.List;

/**
 * Reply to GET_PRELIST_LIST: the predefined subjects (prelists) of a memo type.
 */
public class CommandPrelistList {

    private String command;
    private String message;
    private List<DataPrelist> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<DataPrelist> getData() {
        return data;
    }
}
