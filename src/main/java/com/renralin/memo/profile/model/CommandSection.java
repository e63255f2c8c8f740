/*
 * Gson holder for the section list reply: the echoed command, a message and the Section rows in
 * data.
 */
package com.renralin.memo.profile.model;

import java.util.List;

/**
 * Reply to GET_SECTION_LIST: the sections of a department.
 */
public class CommandSection {

    private String command;
    private String message;
    private List<Section> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Section> getData() {
        return data;
    }
}
