/*
 * Gson-mapped record for one memo status, holding an id, a display name and a sum, each read from
 * the snake_case JSON key in its @SerializedName and kept as a String with plain getters and
 * setters.
 */
package com.renralin.memo.summary.model;

import com.google.gson.annotations.SerializedName;

public class ShowStatus {
    @SerializedName("memo_status_id")
    private String memoStatusId;

    @SerializedName("memo_status_name")
    private String memoStatusName;

    /**
     * The sum is held as text, so it can be set on a view without number parsing.
     */
    @SerializedName("memo_status_sum")
    private String memoStatusSum;

    public String getMemoStatusId() {
        return memoStatusId;
    }

    public void setMemoStatusId(String memoStatusId) {
        this.memoStatusId = memoStatusId;
    }

    public String getMemoStatusName() {
        return memoStatusName;
    }

    public void setMemoStatusName(String memoStatusName) {
        this.memoStatusName = memoStatusName;
    }

    public String getMemoStatusSum() {
        return memoStatusSum;
    }

    public void setMemoStatusSum(String memoStatusSum) {
        this.memoStatusSum = memoStatusSum;
    }
}
