/*
 * Carries one employee entry as three strings, each bound by Gson's @SerializedName to a
 * snake_case JSON key so serialization and parsing use those keys instead of the Java field names.
 */
package com.renralin.memo.memostatus.model;

import com.google.gson.annotations.SerializedName;

public class ToEmp {

    @SerializedName(value = "emp_com_id")
    private String empComId;

    @SerializedName(value = "emp_name")
    private String empName;

    @SerializedName(value = "emp_pos_initial")
    private String empPosInitial;

    public String getEmpComId() {
        return empComId;
    }

    /**
     * Setters store values as given, with no validation, so null or empty strings pass through
     * unchanged.
     */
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
}
