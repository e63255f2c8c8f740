package com.renralin.memo.cashadvance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one advance status. The same reply is read elsewhere as
 * cashier.Model.AdvanceStatusList, so the JSON names are the same.
 */
public class AdvanceType {
    /**
     * The value sent back as the advance_status_id search filter.
     */
    @SerializedName("advance_status_id")
    private String id;
    @SerializedName("advance_status_name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
