/*
 * Gson model for one itemized line with an objective, a unit count, a unit price, an amount and a
 * remark. Numbers are floats and text is a String, filled from the annotated keys.
 */
package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;

public class PaidDetail {
    @SerializedName("objective")
    String objective;

    @SerializedName("unit")
    float unit;

    /**
     * Gson matches the key unit_pric exactly, so JSON that spells the key any other way leaves
     * unitPrice at 0.
     */
    @SerializedName("unit_pric")
    float unitPrice;

    @SerializedName("amount")
    float amount;

    @SerializedName("remark")
    String remark;

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public float getUnit() {
        return unit;
    }

    public void setUnit(float unit) {
        this.unit = unit;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    /**
     * Takes an int that widens to float, so fractional prices come only from Gson, not from this
     * setter. setAmount below works the same way.
     */
    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
