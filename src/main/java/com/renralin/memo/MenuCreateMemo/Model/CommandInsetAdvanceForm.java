package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.InsetAdvanceForm;

import java.util.List;

/**
 * Reply to INSERT_ADVANCE_FORM: the stored advance form; callers read the first data entry.
 */
public class CommandInsetAdvanceForm {

    private String command;
    private String message;
    private List<InsetAdvanceForm> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<InsetAdvanceForm> getData() {
        return data;
    }
}
