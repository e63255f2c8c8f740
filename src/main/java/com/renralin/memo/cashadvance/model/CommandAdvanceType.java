package com.renralin.memo.cashadvance.model;

import java.util.List;

/**
 * Gson model for the advance status list reply, used to fill the status picker.
 */
public class CommandAdvanceType {
    private String command;
    private String message;
    private List<AdvanceType> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<AdvanceType> getData() {
        return data;
    }
}
