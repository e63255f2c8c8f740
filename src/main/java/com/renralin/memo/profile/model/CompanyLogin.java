/*
 * Plain holder for one company entry in the login reply. Each field is filled from the snake_case
 * JSON key named in its @SerializedName, and every value, the ids included, is kept as a String.
 * AdapterCompranyLogin shows companyName in each row.
 */
package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

public class CompanyLogin {

    @SerializedName("com_id_pk")
    private String companyIDPk;
    @SerializedName("company_name")
    private String companyName;
    /**
     * The key emp_id_pk is stored under the field name empID.
     */
    @SerializedName("emp_id_pk")
    private String empID;
    @SerializedName("com_logo")
    private String comLogo;
    @SerializedName("com_doc_logo")
    private String comDocLogo;
    /**
     * dv_id_pk, dp_id_pk and st_id_pk are all mapped explicitly, even where the field name already
     * matches the key. Because of this, renaming a field does not change which JSON key it reads.
     */
    @SerializedName("dv_id_pk")
    private String dvIdPk;
    @SerializedName("dp_id_pk")
    private String dp_id_pk;
    @SerializedName("st_id_pk")
    private String st_id_pk;

    public String getCompanyIDPk() {
        return companyIDPk;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyIDPk(String companyIDPk) {
        this.companyIDPk = companyIDPk;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getComLogo() {
        return comLogo;
    }

    public void setComLogo(String comLogo) {
        this.comLogo = comLogo;
    }

    public String getComDocLogo() {
        return comDocLogo;
    }

    public void setComDocLogo(String comDocLogo) {
        this.comDocLogo = comDocLogo;
    }

    public String getDvIdPk() {
        return dvIdPk;
    }

    public void setDvIdPk(String dvIdPk) {
        this.dvIdPk = dvIdPk;
    }

    public String getDp_id_pk() {
        return dp_id_pk;
    }

    public void setDp_id_pk(String dp_id_pk) {
        this.dp_id_pk = dp_id_pk;
    }

    public String getSt_id_pk() {
        return st_id_pk;
    }

    public void setSt_id_pk(String st_id_pk) {
        this.st_id_pk = st_id_pk;
    }
}
