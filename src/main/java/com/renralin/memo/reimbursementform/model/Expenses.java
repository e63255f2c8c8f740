package com.renralin.memo.reimbursementform.model;

/**
 * One expense row of the reimbursement form, edited in place as the user types. All values are
 * kept as text and start as "" for a new row; they are sent as objective, amount, unit,
 * unit_price and remark.
 */
public class Expenses {
    private String description;
    private String amount;
    private String unit;
    /**
     * Unit price.
     */
    private String prie;
    private String remark;

    public Expenses(String description, String amount, String unit, String prie, String remark) {
        this.description = description;
        this.amount = amount;
        this.unit = unit;
        this.prie = prie;
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrie() {
        return prie;
    }

    public void setPrie(String prie) {
        this.prie = prie;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
