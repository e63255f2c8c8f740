/*
 * Logs in with command 0100 from a freshly launched login screen and checks where the app ends up:
 * the main menu for a single-company account, CompanyActivity first for an account with several
 * companies, and a confirmation first for an account signed in on another device. Failures are
 * tested too: a wrong password, a backend stopped before the request or during the confirmation,
 * and an answer that is an HTML page. Each test then checks the current screen, the backend's
 * stored account or the values left in Configs and the preferences.
 */
package com.renralin.memo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;

import com.renralin.memo.CompanyActivity;
import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;
import com.renralin.memo.util.Configs;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import memohost.AppHost;
import memoserver.Store;

/** Log in (0100) from the start, as far as the main menu. */
public class LoginTest extends AppCase {

    /**
     * After the menu loads, the backend's unread count for the employee is "0", so reaching the
     * menu also marks the notifications as read.
     */
    @Test
    public void oneCompanyGoesToTheMainMenuAfterReadingTheNotifications() {
        launch();
        logIn("malee", "Malee2026");
        host.waitFor(MainActivity.class, WAIT);
        // no push token here (FirebaseInstanceId gives null): Ion leaves the field out and the login goes through
        assertNull(Configs.FCM_TOKEN);
        assertEquals("", Store.s(backend.store().account("malee"), "push_token"));
        assertEquals("102", Configs.EMP_ID);
        assertEquals("0", Store.s(backend.store().employee("102"), "unread_noti"));
    }

    /**
     * The company picked from the list decides which employee the session uses: row 1 gives
     * company 2 and employee 201, in both the preferences and Configs.
     */
    @Test
    public void severalCompaniesAskWhichOneBeforeTheMainMenu() {
        launch();
        logIn("somchai", "Passw0rd1");
        CompanyActivity pick = host.waitFor(CompanyActivity.class, WAIT);
        // Confirming before any pick shows the select_company alert instead of continuing.
        pick.findViewById(R.id.btn_comfirm).performClick();
        assertEquals(pick.getString(R.string.select_company), alertText());
        closeAlert();

        pickRow((AutoCompleteTextView) pick.findViewById(R.id.list_email), 1);
        pick.findViewById(R.id.btn_comfirm).performClick();
        host.waitFor(MainActivity.class, WAIT);
        SharedPreferences prefs = pick.getSharedPreferences("memo_prefs", 0);
        assertEquals("2", prefs.getString("COMPANY_ID_TEXT", ""));
        assertEquals("201", prefs.getString("EMP_ID", ""));
        assertEquals("2", Configs.COMPANY_ID);
    }

    /**
     * The alert text comes from the server, and the isLogin flag stays false, so a restart would
     * not count as signed in.
     */
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch();
        logIn("malee", "wrong");
        assertEquals("Wrong username or password", alertText());
        assertTrue(host.current() instanceof LoginActivity);
        assertFalse(login.getSharedPreferences("memo_prefs", 0).getBoolean("isLogin", false));
    }

    /**
     * Logging in to an account already used on another device asks first; closing that question
     * must leave the backend's device record untouched.
     */
    @Test
    public void signedInOnAnotherDeviceSignsThatOneOutWhenConfirmed() {
        launch();
        logIn("prasert", "Prasert01");
        String asked = confirmText();
        assertEquals(host.current().getString(R.string.is_user_login), asked);
        // closed: nothing changes
        shown().findViewById(R.id.dialog_close).performClick();
        // Gives any pending work time to run before checking that nothing moved or changed.
        host.runFor(300);
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals("prasert-tablet-01", Store.s(backend.store().account("prasert"), "logged_in_device"));

        // The second attempt is confirmed, so the backend's device record becomes this device's
        // token.
        logIn("prasert", "Prasert01");
        confirm();
        host.waitFor(MainActivity.class, WAIT);
        assertEquals(Configs.DEVICE_TOKEN, Store.s(backend.store().account("prasert"), "logged_in_device"));
    }

    /**
     * The backend stops after the question is shown, so only the confirmation request fails; its
     * alert is closed and the same login screen stays on top.
     */
    @Test
    public void aLostConnectionWhileSigningTheOtherDeviceOutIsTold() {
        LoginActivity login = launch();
        logIn("prasert", "Prasert01");
        confirmText();
        backend.stop();
        confirm();
        closeAlert();
        assertTrue(host.current() == login);
    }

    @Test
    public void anAnswerThatIsNotJsonIsToldAndLeavesTheLoginScreenUsable() throws Exception {
        HttpServer page = errorPage();
        try {
            // Replaces the inherited host with one started against the HTML server, so every
            // request gets a page that is not JSON.
            host = AppHost.launch(urlOf(page));
            LoginActivity login = host.waitFor(LoginActivity.class, WAIT);
            logIn("malee", "Malee2026");
            closeAlert();
            // The spinner shown during login must be gone, or the login screen could not be used
            // again.
            assertTrue("the spinner closes", host.runUntil(() -> shown() == null, WAIT));
            assertTrue(host.current() == login);
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            page.stop(0);
        }
    }

    @Test
    public void aLostConnectionIsToldAndLeavesTheLoginScreenUsable() {
        LoginActivity login = launch();
        // Stopped before the request is sent, so the first call already fails to connect.
        backend.stop();
        logIn("malee", "Malee2026");
        closeAlert();
        assertTrue("the spinner closes", host.runUntil(() -> shown() == null, WAIT));
        assertTrue(host.current() == login);
    }
}
