package com.renralin.memo.draftmemo.Model;

import com.renralin.memo.draftmemo.Adpater.DataDraftMemo;

import java.util.List;

/**
 * Gson model for the draft memo list reply. A success with an empty data list is normal: the
 * screen then shows message instead of the list.
 */
public class ComMandDraftMemo {
    private String command;
    private String message;
    private List<DataDraftMemo> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<DataDraftMemo> getData() {
        return data;
    }
}
