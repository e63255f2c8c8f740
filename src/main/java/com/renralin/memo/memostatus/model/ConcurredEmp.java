/*
 * Holds one concurring employee of a memo, filled by Gson from the "concurred_emp" array. It has
 * the company id, name, position initial and group keys also found on copy recipients, plus an
 * agree value. Each field is bound to the JSON key named in its annotation, so the Java names can
 * change but the annotation strings must match the response.
 */
package com.renralin.memo.memostatus.model;

import com.google.gson.annotations.SerializedName;

public class ConcurredEmp {
    @SerializedName("emp_com_id")
    private  String empComId;
    @SerializedName("emp_name")
    private  String empName;
    @SerializedName("emp_pos_initial")
    private  String empPosInitial;
    /**
     * group, group_id and group_name are three separate keys from the response; nothing here
     * checks that they agree with one another.
     */
    @SerializedName("group")
    private  String group;
    @SerializedName("group_id")
    private  String group_id;
    @SerializedName("group_name")
    private  String group_name;
    @SerializedName("agree")
    private  String agree;

    /**
     * Takes all seven values in field order, with the group trio between the position initial and
     * agree, so arguments of the same String type are easy to swap unnoticed.
     */
    public ConcurredEmp(String empComId, String empName, String empPosInitial, String group, String group_id, String group_name, String agree) {
        this.empComId = empComId;
        this.empName = empName;
        this.empPosInitial = empPosInitial;
        this.group = group;
        this.group_id = group_id;
        this.group_name = group_name;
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

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }
}
