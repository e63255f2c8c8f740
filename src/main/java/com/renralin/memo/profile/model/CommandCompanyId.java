package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * The login reply when the user is already logged in elsewhere (IS_LOGIN): carries the company
 * whose session has to be logged out first.
 */
public class CommandCompanyId {

    @SerializedName("company_id")
    private String companyId;

    public String getCompanyId() {
        return companyId;
    }
}
