/*
 * Leaves a signed-in session in the "memo_prefs" preferences and in the static Configs fields, so
 * a screen can be started directly without going through login, and gives a local server URL that
 * accepts connections but never replies. storeLogin writes the canned login answer, the login flag
 * and the credentials, then sets the Configs statics. silentServer opens one listening socket the
 * first time it is called and reuses it for every later call in the process.
 */
package com.renralin.memo;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import com.renralin.memo.util.Configs;

/** What a signed-in user leaves in the app's preferences, for screens started directly. */
final class TestApp {

    /**
     * A canned answer to command 0100 with one employee, two menu entries and one company, stored
     * under the "login" key exactly as written here.
     */
    static final String LOGIN_JSON = "{\"command\":\"0100\",\"message\":\"\","
            + "\"data\":[{\"emp_id\":\"1\",\"emp_com_id\":\"E001\",\"emp_company_id\":\"1\",\"emp_name\":\"Anna Lee\","
            + "\"emp_position\":\"Clerk\",\"emp_pos_initial\":\"CL\",\"dp_name\":\"Finance\",\"emp_img\":\"\"}],"
            + "\"emp_menu\":[{\"menu_id\":1,\"menu_name\":\"Profile\"},{\"menu_id\":4,\"menu_name\":\"Memo status\"}],"
            + "\"check_notice\":0,\"advance_no_fornamt\":\"ADV\","
            + "\"company_info\":{\"com_name\":\"Company A\",\"com_doc_logo\":\"\",\"com_memo_noti\":\"0\"},"
            + "\"company\":[{\"com_id_pk\":\"1\",\"company_name\":\"Company A\",\"emp_id_pk\":\"1\",\"com_logo\":\"\","
            + "\"com_doc_logo\":\"\",\"dv_id_pk\":\"1\",\"dp_id_pk\":\"1\",\"st_id_pk\":\"1\"}]}";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TestApp() {
    }

    /**
     * Shared by all callers and kept open once created, so every test in the process gets the same
     * port.
     */
    private static ServerSocket silent;

    /** A server that takes connections and never answers: a screen waits for its reply. */
    static synchronized String silentServer() {
        // The method is synchronized, so two tests calling at once still create only one socket.
        try {
            if (silent == null) {
                // Port 0 lets the system pick a free port; nothing ever calls accept, so
                // connections wait in the backlog of up to 1000 and a client's read waits for a
                // reply that never comes.
                silent = new ServerSocket(0, 1000, InetAddress.getByName("127.0.0.1"));
            }
            return "http://127.0.0.1:" + silent.getLocalPort() + "/";
        } catch (IOException e) {
            // Wrapped unchecked so callers such as @Before methods need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * apply writes to disk later but updates the in-memory preferences at once, so a screen
     * created right after this call already sees the login.
     */
    static void storeLogin(Context context) {
        context.getSharedPreferences("memo_prefs", Context.MODE_PRIVATE).edit()
                .putString("login", LOGIN_JSON)
                .putBoolean("isLogin", true)
                .putString("username", "anna")
                .putString("password", "secret")
                .apply();
        // These statics live for the whole process, so they stay set for later tests until
        // something overwrites them.
        Configs.COMPANY_ID = "1";
        Configs.EMP_ID = "1";
        Configs.USERNAME = "anna";
        Configs.DEVICE_TOKEN = "device-1";
        Configs.FCM_TOKEN = "push-1";
    }
}
