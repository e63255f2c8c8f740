package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.DataApproveList;

import java.util.List;

/**
 * Reply to GET_ACCOUNTING_LIST: the employees who can confirm a payment, in the same row shape
 * as the approver list.
 */
public class CommandAccountingList {

    private String command;
    private String message;
    private List<DataApproveList> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<DataApproveList> getData() {
        return data;
    }
}
