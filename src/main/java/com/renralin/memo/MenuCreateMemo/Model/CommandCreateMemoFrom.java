package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.DataFormCreateMemo;

import java.util.List;

/**
 * Reply to GET_FORM_LIST: the memo forms the user may create, one row per form.
 */
public class CommandCreateMemoFrom {

    private String command;
    private String message;
    private List<DataFormCreateMemo> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<DataFormCreateMemo> getData() {
        return data;
    }
}
