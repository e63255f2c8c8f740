package com.renralin.memo.summaryadvance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of the advance summary report: a division/department/section, its
 * advance total and the count per advance status.
 */
public class SummaryAdvance {
    @SerializedName("division_name")
    private String divisionName;
    @SerializedName("department_name")
    private String departmentName;
    @SerializedName("section_name")
    private String sectionName;
    /**
     * Shown as text as it is.
     */
    @SerializedName("total")
    private String total;
    /**
     * At least seven entries; the first seven are shown in the order received.
     */
    @SerializedName("status_list")
    private List<SummaryAdvanceStatus> statusList;

    public String getDivisionName() {
        return divisionName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getTotal() {
        return total;
    }

    public List<SummaryAdvanceStatus> getStatusList() {
        return statusList;
    }
}
