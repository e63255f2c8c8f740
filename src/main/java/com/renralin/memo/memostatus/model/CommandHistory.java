package com.renralin.memo.memostatus.model;

import java.util.List;

/**
 * Gson model for the memo history reply. The reply is a success when command echoes the request
 * code; otherwise message holds the error text.
 */
public class CommandHistory {
    private String command;
    private String message;
    /**
     * History entries in the order the server sends them; null when "data" is absent.
     */
    private List<History> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<History> getData() {
        return data;
    }
}
