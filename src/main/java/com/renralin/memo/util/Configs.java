/*
 * Process-wide settings shared through public static fields: some are mutable session values
 * filled in at runtime, others are final keys and names used to read stored preferences, so every
 * reader sees the last value written by any class.
 */
package com.renralin.memo.util;

public class Configs {

    public static String project ="InApproval";

    /**
     * DEVICE_TOKEN, SIGNATURE, USERNAME and FCM_TOKEN have no initial value and stay null until
     * code assigns them.
     */
    public static String DEVICE_TOKEN;
    public static String OS = "android";
    public static String COMPANY_ID = "";
    public static final String PREFS_NAME = "memo_prefs";
    public static String SIGNATURE;

    public static String EMP_ID = "";
    public static String USERNAME;

    public static final String MEMO_TYPE = "memo_type";
    public static final String MEMO_STATUS = "MEMO_status";

    /**
     * Used as the SharedPreferences key from which HttpRequest.newInstance reads the server
     * address.
     */
    public static final String URL_API = "URL_API";
    public static final String LOGIN = "login";
    public static final String ISCAS="isCas";

    public static final int REQUEST_ADD_CC = 201;
    public static final int REQUEST_ADD_ATTACH_FILE = 202;

    public static String Error = "Error";
    public static String Success = "Success";

    public static String LogError = "Error";
    public static String LogSuccess = "Success";
    public static final String THEME_TEST = "Theme_Test";

    public static String APP_DEMO = "staging";
    public static String APP_DEMO_2= "demo";
    public static String APP_EMEMO = "ememo";
    public static String APP_AIS = "ais";
    public static String APP_AIS_STAGING = "aisStaging";
    public static String APP_AIS_PRODUCTION = "aisProduction";
    public static String APP_AIS_DEMO ="aisDemo";
    public static String APP_DEBUG = "debug";

    public static final String THEME_APP = "THEME_APP";

    public static String THEME_GREEN_AIS = "THEME_GREEN_AIS";
    /**
     * DateUtil switches its display dates to the Thai locale only when this equals "th".
     */
    public static String THEME_STATUS ="";
    public static String APP_RELEASE = "release";

    public static String FCM_TOKEN;

    public static final String  COMPANY_LIST  ="Company_list";
    public static final String  COMPANY_ID_TEXT ="Company_TEXT";



}
