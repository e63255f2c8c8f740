package com.renralin.memo.reimbursementform.model;

import java.util.List;

/**
 * Gson model for the reimbursement form detail reply. Only the first data entry is used.
 */
public class CommandCashAdvancePaidDetail {
    private String command;
    private String message;
    private List<CashAdvancePaidDetail> data;

    public String getCommand() {
        return command;
    }

    public String getMessage() {
        return message;
    }

    public List<CashAdvancePaidDetail> getData() {
        return data;
    }
}
