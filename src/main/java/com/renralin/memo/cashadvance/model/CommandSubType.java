package com.renralin.memo.cashadvance.model;

import java.util.List;

/**
 * Gson model for the advance sub type list reply.
 */
public class CommandSubType {
    private String command;
    private String message;
    private List<SubType> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<SubType> getData() {
        return data;
    }
}
