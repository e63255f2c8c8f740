/*
 * Gson holder for the department list reply, carrying the echoed command, a message and the
 * Department rows in data.
 */
package com.renralin.memo.profile.model;

import java.util.List;

/**
 * Reply to GET_DEPARTMENT_LIST: the departments of a division.
 */
public class CommandDepartment {

    private String command;
    private String message;
    private List<Department> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Department> getData() {
        return data;
    }
}
