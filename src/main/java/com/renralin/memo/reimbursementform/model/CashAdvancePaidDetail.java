package com.renralin.memo.reimbursementform.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the saved reimbursement form that the cashier opens to clear: who created it,
 * who withdrew the advance, and the advance amount.
 */
public class CashAdvancePaidDetail {
    @SerializedName("advance_no")
    private String advanceNo;
    @SerializedName("creator_emp_id")
    private String creatorEmpId;
    @SerializedName("creator_emp_name")
    private String creatorEmpName;
    @SerializedName("creator_emp_com_id")
    private String creatorEmpComId;
    @SerializedName("creator_position")
    private String creatorPosition;
    @SerializedName("withdrawal_emp_id")
    private String withdrawalEmpId;
    @SerializedName("withdrawal_name")
    private String withdrawalEmpName;
    /**
     * The advance as a number in text, e.g. "1500.00"; it is parsed with Double.valueOf, so it
     * must not be empty.
     */
    @SerializedName("amount")
    private String amount;

    public String getAdvanceNo() {
        return advanceNo;
    }

    public String getcreatorEmpId() {
        return creatorEmpId;
    }

    public String getCreatorEmpName() {
        return creatorEmpName;
    }

    public String getCreatorEmpComId() {
        return creatorEmpComId;
    }

    public String getCreatorPosition() {
        return creatorPosition;
    }

    public String getwithdrawalEmpId() {
        return withdrawalEmpId;
    }

    public String getWithdrawalEmpName() {
        return withdrawalEmpName;
    }

    public String getAmount() {
        return amount;
    }
}
