package com.renralin.memo.summary.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the memo summary report reply: one Summary page per organisation unit and the
 * grand total.
 */
public class CommandSummary {
    private String command;
    private String message;
    private List<Summary> data;
    /**
     * Shown as text as it is, e.g. "125".
     */
    @SerializedName("sum_total")
    private String sumTotal;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<Summary> getData() {
        return data;
    }

    public String getSumTotal() {
        return sumTotal;
    }
}
