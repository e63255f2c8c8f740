/*
 * Stores and reads a first-launch flag in the private "memmo" preference file through one shared
 * instance that keeps the preferences and one editor from its first construction.
 */
package com.renralin.memo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private static PrefManager prefManager;

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context mContext;

    // shared pref file name
    private static final String PREF_NAME = "memmo";

    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static PrefManager newInstanse(Context context) {
        if (prefManager == null) {
            prefManager = new PrefManager(context);
        }
        return prefManager;
    }

    private PrefManager(Context context) {
        mContext = context;
        // Shared pref mode
        int PRIVATE_MODE = 0;
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously before returning, so the flag is on disk when this method
        // ends.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

}
