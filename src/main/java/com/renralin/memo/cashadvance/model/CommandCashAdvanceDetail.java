package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the cash advance detail reply: the advance itself (only data[0] is shown) and
 * its expense lines.
 */
public class CommandCashAdvanceDetail {
    private String command;
    private String message;
    private List<CashAdvanceDetail> data;
    /**
     * The expense lines; must be present (may be empty), since their amounts are summed.
     */
    @SerializedName("detail")
    private List<CashDetail> detail;

    public String getCommand() {
        return command;
    }

    public List<CashAdvanceDetail> getData() {
        return data;
    }

    public List<CashDetail> getDetail() {
        return detail;
    }
}
