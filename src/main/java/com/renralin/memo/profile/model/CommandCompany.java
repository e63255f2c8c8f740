package com.renralin.memo.profile.model;

import java.util.List;

/**
 * Reply to CHECK_EMAIL: the companies in which the given e-mail address is registered.
 */
public class CommandCompany {

    private String command;
    private String message;
    private List<Company> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Company> getData() {
        return data;
    }
}
