package com.renralin.memo.cashier.Model;

import java.util.List;

/**
 * Gson model for the advance history reply shown to the cashier, one entry per status change.
 */
public class CommandCashierHistory {
    private String command;
    private String message;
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
