package com.renralin.memo.profile.model;

import java.util.List;

/**
 * Reply to GET_DIVISION_LIST: the divisions of the company.
 */
public class CommandDivision {

    private String command;
    private List<Division> data;

    public String getCommand() {
        return command;
    }

    public List<Division> getData() {
        return data;
    }
}
