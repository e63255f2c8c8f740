package com.renralin.memo.cashier.Model;

import java.util.List;

/**
 * Gson model for the cashier detail reply (only data[0] is shown). The payment confirmation
 * reply is read with it too, and then only command and message are used.
 */
public class CommandCashierDetail {
    private String command;
    private String message;
    private List<Detail> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Detail> getData() {
        return data;
    }
}
