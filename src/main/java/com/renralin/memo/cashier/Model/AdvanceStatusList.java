/*
 * Holds one advance status as a string id and a string display name; Gson reads and writes them
 * under advance_status_id and advance_status_name, and the accessors only read or replace them.
 */
package com.renralin.memo.cashier.Model;

import com.google.gson.annotations.SerializedName;

public class AdvanceStatusList {

    @SerializedName("advance_status_id")
    private String advanceStatusId;

    @SerializedName("advance_status_name")
    private String advanceStatusName;

    public String getadvanceStatusId() {
        return advanceStatusId;
    }

    public void setadvanceStatusId(String advanceStatusId) {
        this.advanceStatusId = advanceStatusId;
    }

    public String getadvanceStatusName() {
        return advanceStatusName;
    }

    public void setadvanceStatusName(String advanceStatusName) {
        this.advanceStatusName = advanceStatusName;
    }

}
