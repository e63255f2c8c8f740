package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification setting of the profile reply. The id ("1" to "4") names the channel; send is
 * non-zero when the channel is on. The same names are sent back by SET_MEMO_NOTICE.
 */
public class Notice {

    @SerializedName("notice_type_id")
    private String id;
    /**
     * Read into an int, so the JSON value has to be numeric.
     */
    @SerializedName("notice_status")
    private int send;

    public String getId() {
        return id;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }
}
