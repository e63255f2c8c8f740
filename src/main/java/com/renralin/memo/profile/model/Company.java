/*
 * Plain holder for a company id and code, filled from the JSON keys company_id and company_code.
 * AdapterComprany shows the code in each of its rows.
 */
package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

public class Company {

    @SerializedName("company_id")
    private String companyID;
    @SerializedName("company_code")
    private String companyCode;

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
