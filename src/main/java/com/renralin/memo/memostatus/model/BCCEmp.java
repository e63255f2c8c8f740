package com.renralin.memo.memostatus.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one blind-copy recipient of a memo. The copy recipients ("cc_emp") have the same
 * entry shape and are read with this class too. Each field is filled from the JSON key named
 * in its annotation, so renaming a Java field is safe but changing an annotation value breaks
 * parsing. Any key absent from the response leaves its field null.
 */
public class BCCEmp {
    @SerializedName("emp_com_id")
    private  String empComId;
    @SerializedName("emp_name")
    private String empName;
    @SerializedName("emp_pos_initial")
    private String empPosInitial;
    @SerializedName("emp_name_eng")
    private String empNameEng;
    @SerializedName("group")
    private String group;
    /**
     * The underscore getter and setter names follow this field name, so callers use getGroup_id
     * and getGroup_name.
     */
    @SerializedName("group_id")
    private String group_id;
    @SerializedName("group_name")
    private String group_name;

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

    public String getEmpNameEng() {
        return empNameEng;
    }

    public void setEmpNameEng(String empNameEng) {
        this.empNameEng = empNameEng;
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
}
