package com.renralin.memo.MenuCreateMemo.Model;

import com.renralin.memo.MenuCreateMemo.Adpater.DataEmployeeList;

import java.util.List;

/**
 * Reply to GET_EMPLOYEE_LIST: the employees (or groups) that can be picked for the concurred,
 * CC, BCC or requester lists.
 */
public class CommandEmployeeList {

    private String command;
    private String message;
    private List<DataEmployeeList> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEmployeeList> getData() {
        return data;
    }
}
