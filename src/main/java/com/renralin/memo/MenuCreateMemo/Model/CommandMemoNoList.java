package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.DataMemoNoList;

import java.util.List;

/**
 * Reply to GET_MEMO_NO_LIST: the memo-number settings for a memo type.
 */
public class CommandMemoNoList {

    private String command;
    private String message;
    private List<DataMemoNoList> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<DataMemoNoList> getData() {
        return data;
    }
}
