package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in employee, the first data entry of the login reply. BaseActivity.getUserLogin()
 * returns it with empId replaced by the employee id of the chosen company.
 */
public class Login {

    @SerializedName("emp_id")
    private String empId;
    @SerializedName("emp_com_id")
    private String empComId;
    @SerializedName("emp_company_id")
    private String empCompanyId;
    @SerializedName("emp_name")
    private String empName;
    @SerializedName("emp_position")
    private String empPosition;
    @SerializedName("emp_pos_initial")
    private String empPosInitial;
    @SerializedName("dp_name")
    private String dpName;
    /**
     * URL of the profile picture.
     */
    @SerializedName("emp_img")
    private String empImg;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    /**
     * The employee code (sent as employee_code).
     */
    public String getEmpComId() {
        return empComId;
    }

    public String getEmpCompanyId() {
        return empCompanyId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpPosition() {
        return empPosition;
    }

    public String getEmpPosInitial() {
        return empPosInitial;
    }

    /**
     * Name of the employee's department.
     */
    public String getDpName() {
        return dpName;
    }

    public String getEmpImg() {
        return empImg;
    }
}
