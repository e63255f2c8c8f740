/*
 * Holds one advance status row decoded by Gson, where each @SerializedName ties a field to its
 * JSON key such as advance_status_id, so Java fields can be renamed freely but the annotation
 * strings must match the server payload.
 */
package com.renralin.memo.summaryadvance.model;

import com.google.gson.annotations.SerializedName;

public class SummaryAdvanceStatus {

    @SerializedName("advance_status_id")
    String avStatusId;

    @SerializedName("advance_status_name")
    String avStatusName;

    @SerializedName("advance_status_sum")
    String avStatusSum;

    public String getAvStatusId() {
        return avStatusId;
    }

    public void setAvStatusId(String avStatusId) {
        this.avStatusId = avStatusId;
    }

    public String getAvStatusName() {
        return avStatusName;
    }

    public void setAvStatusName(String avStatusName) {
        this.avStatusName = avStatusName;
    }

    public String getAvStatusSum() {
        return avStatusSum;
    }

    public void setAvStatusSum(String avStatusSum) {
        this.avStatusSum = avStatusSum;
    }
}
