/*
 * Gson model for one line of a cash breakdown, holding an objective string and a float amount read
 * from the objective and amount keys.
 */
package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;

public class CashDetail {
    @SerializedName("objective")
    String objective;

    @SerializedName("amount")
    float amount;

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public float getAmount() {
        return amount;
    }

    /**
     * Takes an int, which widens to float, so this setter cannot store a fractional amount. Gson
     * still fills the float field directly.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }
}
