/*
 * Holds one committee member of a memo as Gson reads it from the "committee_emp" array: company
 * id, name, position initial and an agree value, each taken from the JSON key named in its
 * annotation.
 */
package com.renralin.memo.memostatus.model;

import com.google.gson.annotations.SerializedName;

public class CommitteeEmp {
    @SerializedName("emp_com_id")
    private String empComId;
    @SerializedName("emp_name")
    private String empName;
    @SerializedName("emp_pos_initial")
    private String empPosInitial;
    /**
     * agree holds whatever text the response sends; nothing here converts it to a boolean.
     */
    @SerializedName("agree")
    private  String agree;

    /**
     * Sets all four fields at once; the class has no no-argument constructor.
     */
    public CommitteeEmp(String empComId, String empName, String empPosInitial, String agree) {
        this.empComId = empComId;
        this.empName = empName;
        this.empPosInitial = empPosInitial;
        this.agree = agree;
    }

    public String getEmpComId() {
        return empComId;
    }

    public void setEmpComId(String empComId) {
        this.empComId = empComId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpPosInitial() {
        return empPosInitial;
    }

    public void setEmpPosInitial(String empPosInitial) {
        this.empPosInitial = empPosInitial;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }
}
