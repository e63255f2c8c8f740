package com.renralin.memo.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One main-menu entry of the login reply (emp_menu). The id picks the screen the row opens
 * (1 profile, 2 create memo, 3 drafts, 4 memo status, 5 cash advance list, 6 reimbursement form,
 * 7 cashier, 8 memo summary, 9 advance summary, 10 favourites, 11 committee memo status); the
 * name is the row's title.
 */
public class Menu {

    @SerializedName("menu_id")
    private int menuId;
    @SerializedName("menu_name")
    private String menuName;

    public int getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }
}
