/*
 * Mirrors the field names of ThemeColor and adds TEXT_VERSION; FAB matches in both palettes, while
 * every other color here is a grey parsed once when the class loads.
 */
package com.renralin.memo.util;

import android.graphics.Color;

public class ThemeColorAis {

    public static int TOOLBAR = Color.parseColor("#d2d2d2");
    public static int TEXT_MENU = Color.parseColor("#a2a2a2");
    public static int TEXT_VERSION = Color.parseColor("#434343");
    public static int MENU_BG_TOP = Color.parseColor("#d2d2d2");
    public static int MENU_BG_BOTTOM = Color.parseColor("#e4e4e4");
    public static int ICON = Color.parseColor("#888888");
    public static int BACK = Color.parseColor("#8a8a8a");
    public static int APP_BAR_TITLE = Color.parseColor("#434343");
    public static int FAB = Color.parseColor("#0058a9");

}
