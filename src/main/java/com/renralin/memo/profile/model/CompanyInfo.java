package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Company details of the login reply (company_info): name, document logo and memo notice
 * setting ("1" preselects "respectively" in the memo forms).
 */
public class CompanyInfo {

    @SerializedName("com_name")
    private String comName;
    @SerializedName("com_doc_logo")
    private String comDocLogo;
    @SerializedName("com_memo_noti")
    private String comMemoNoti;

    public String getComName() {
        return comName;
    }

    public String getComDocLogo() {
        return comDocLogo;
    }

    public String getComMemoNoti() {
        return comMemoNoti;
    }
}
