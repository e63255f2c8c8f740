package com.renralin.memo.summary.model;

/**
 * Gson model for the year list reply; data is a plain array of year strings, e.g. ["2019", "2020"].
 */
public class CommandYear {
    private String command;
    private String message;
    private String[] data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public String[] getData() {
        return data;
    }
}
