package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.DataApproveList;

import java.util.List;

/**
 * Reply to GET_APPROVE_LIST: the employees who can be picked as approvers ("To").
 */
public class CommandApproveList {

    private String command;
    private List<DataApproveList> data;

    public String getCommand() {
        return command;
    }

    public List<DataApproveList> getData() {
        return data;
    }
}
