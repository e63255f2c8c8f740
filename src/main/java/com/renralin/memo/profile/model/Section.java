package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One section row of GET_SECTION_LIST, shown by name in the search filters.
 */
public class Section {

    @SerializedName("section_id")
    private String sectionId;
    @SerializedName("section_name")
    private String sectionName;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }
}
