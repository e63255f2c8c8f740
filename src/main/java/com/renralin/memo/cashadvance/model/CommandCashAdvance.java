package com.renralin.memo.cashadvance.model;

import java.util.List;

/**
 * Gson model for the cash advance list reply. The reply is a success when command echoes the
 * request code; otherwise message holds the error text.
 */
public class CommandCashAdvance {
    private String command;
    private String message;
    private List<CashAdvance> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<CashAdvance> getData() {
        return data;
    }
}
