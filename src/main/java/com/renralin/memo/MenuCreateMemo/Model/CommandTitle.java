package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.Title;

import java.util.List;

/**
 * Reply to GET_TITLE_FORM: the header values of a memo preview; callers show the first data entry.
 */
public class CommandTitle {

    private String command;
    private String message;
    private List<Title> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Title> getData() {
        return data;
    }
}
