package com.renralin.memo.cashier.Model;

import java.util.List;

/**
 * Gson model for the cashier list reply: the advances waiting for the cashier. The reply is a
 * success when command echoes the request code; otherwise message holds the error text.
 */
public class CommandCashierList {
    private String command;
    private String message;
    private List<Cashier> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Cashier> getData() {
        return data;
    }
}
