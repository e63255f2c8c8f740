package com.renralin.memo.summary.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of the memo summary report: a division/department/section, its memo
 * total and the count per memo status.
 */
public class Summary {
    @SerializedName("division_name")
    private String divisionName;
    @SerializedName("department_name")
    private String departmentName;
    @SerializedName("section_name")
    private String sectionName;
    /**
     * Shown as text as it is.
     */
    @SerializedName("sm_total")
    private String smTotal;
    /**
     * At least six entries, in this order: wait for agree, disagree, wait for approve, approve,
     * disapprove, terminate.
     */
    @SerializedName("show_status")
    private List<ShowStatus> showStatus;

    public String getDivisionName() {
        return divisionName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSmTotal() {
        return smTotal;
    }

    public List<ShowStatus> getShowStatus() {
        return showStatus;
    }
}
