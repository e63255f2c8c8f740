package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One department row of GET_DEPARTMENT_LIST, shown by name in the search filters.
 */
public class Department {

    @SerializedName("department_id")
    private String departmentId;
    @SerializedName("department_name")
    private String departmentName;

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
