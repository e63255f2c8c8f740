package com.renralin.memo.cashier.Model;

import java.util.List;

/**
 * Gson model for the advance status list reply, used to fill the cashier search picker.
 */
public class CommandGetAdvanceStatusList {
    private String command;
    private String message;
    private List<AdvanceStatusList> data;

    public String getCommand() {
        return command;
    }

    public List<AdvanceStatusList> getData() {
        return data;
    }
}
