package com.renralin.memo.summaryadvance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the advance summary report reply: one SummaryAdvance page per organisation unit
 * and the grand total.
 */
public class CommandSummaryAdvance {
    private String command;
    private String message;
    private List<SummaryAdvance> data;
    /**
     * Shown as text as it is.
     */
    @SerializedName("sum_total")
    private String sumTotal;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<SummaryAdvance> getData() {
        return data;
    }

    public String getSumTotal() {
        return sumTotal;
    }
}
