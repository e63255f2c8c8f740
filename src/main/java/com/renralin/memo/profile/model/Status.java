package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One memo status row of GET_MEMO_STATUS_LIST; same keys as the summary's ShowStatus.
 */
public class Status {

    @SerializedName("memo_status_id")
    private String statusId;
    @SerializedName("memo_status_name")
    private String statusName;

    public String getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }
}
