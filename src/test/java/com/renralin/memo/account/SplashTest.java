/*
 * Launches the app through AppHost against the test backend and checks what the splash screen does
 * before the first real screen. It stores the server address, asks its permissions one after
 * another, sets the device token from the Android ID, and then opens login, signs in again from a
 * stored login, or shows an update dialog. The update dialog is driven by config values the tests
 * set as system properties under one prefix. The @After hook clears those properties after each
 * test. firstAsked and refuse step through the permission sequence by hand, answering each request
 * with a denial.
 */
package com.renralin.memo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;

import com.renralin.memo.CompanyActivity;
import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;
import com.renralin.memo.SplashScreenActivity;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.HttpRequest;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import memohost.AppHost;

/** The splash screen: remote config, server URL, permissions, then login, auto-login or the update dialog. */
public class SplashTest extends AppCase {

    /**
     * Each config key is this prefix followed by a name such as "version" or "isForceUpdate".
     */
    private static final String CONFIG = "firestore.AndroidConfigs/CheckConfigseMemo.";

    @After
    public void clearConfig() {
        // System properties live for the whole JVM, so both keys are cleared after each test;
        // otherwise a version or forced-update value would carry into the next test.
        System.clearProperty(CONFIG + "version");
        System.clearProperty(CONFIG + "isForceUpdate");
    }

    @Test
    public void firstRunReadsTheConfigAsksThePermissionsAndShowsTheLoginScreen() {
        LoginActivity login = launch();
        // Both the static request URL and the "URL_API" preference must hold the backend's address
        // after the first start.
        assertEquals(backend.url(), HttpRequest.URL);
        assertEquals(backend.url(), login.getSharedPreferences("memo_prefs", 0).getString("URL_API", ""));
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE}) {
            // The permission name is the assertion message, so a failure names the permission that
            // was not granted.
            assertEquals(p, PackageManager.PERMISSION_GRANTED, login.checkSelfPermission(p));
        }
        // The device token must equal the device's Android ID.
        assertEquals(Settings.Secure.getString(login.getContentResolver(), Settings.Secure.ANDROID_ID),
                Configs.DEVICE_TOKEN);
    }

    @Test
    public void aRefusedPermissionIsAskedAgainUntilRefusedForGoodThenPassedOver() {
        // AppHost.launch is called directly instead of launch(), so the test answers each
        // permission request itself.
        host = AppHost.launch(backend.url());
        SplashScreenActivity splash = (SplashScreenActivity) host.current();
        ShadowPackageManager pm = shadowOf(splash.getPackageManager());
        ShadowActivity.PermissionsRequest asked = firstAsked(splash);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // refused for good (or by the system): passed over, the next one is asked
        asked = refuse(splash, asked);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // refused while the question may still be asked: asked again, under the code its answer is read by
        pm.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        asked = refuse(splash, asked);
        assertEquals(SplashScreenActivity.REQUEST_PERMISSION_STORAGE, asked.requestCode);
        // Switching the rationale off again makes the next denial final, so the sequence can move
        // on to the read-storage permission.
        pm.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        asked = refuse(splash, asked);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        asked = refuse(splash, asked);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Once the last permission is refused, the splash still opens the login screen and still
        // sets the device token.
        refuse(splash, asked);
        host.waitFor(LoginActivity.class, WAIT);
        assertEquals(Settings.Secure.getString(splash.getContentResolver(), Settings.Secure.ANDROID_ID),
                Configs.DEVICE_TOKEN);
    }

    /** Lets the splash run, without the host's answers, until it asks its first permission. */
    private static ShadowActivity.PermissionsRequest firstAsked(SplashScreenActivity splash) {
        // Idles the main looper until a permission request appears or WAIT milliseconds of
        // wall-clock time pass; the result is null if nothing was asked in that time.
        long end = System.currentTimeMillis() + WAIT;
        while (shadowOf(splash).getLastRequestedPermission() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(splash).getLastRequestedPermission();
    }

    /** Answers the request with a refusal, as the system does, and returns the request that follows. */
    private static ShadowActivity.PermissionsRequest refuse(SplashScreenActivity splash,
                                                           ShadowActivity.PermissionsRequest asked) {
        AppHost.answerPermissions(splash, asked, PackageManager.PERMISSION_DENIED);
        // After a denial, either a new request object appears or the splash is finishing; the same
        // object still on top means nothing new was asked, and the check fails with "asked again".
        assertTrue("asked again", shadowOf(splash).getLastRequestedPermission() != asked || splash.isFinishing());
        return shadowOf(splash).getLastRequestedPermission();
    }

    @Test
    public void anAutoLoginWithNoUsableAnswerIsToldAndOpensTheLoginScreen() throws Exception {
        // These stored login values make the splash try an auto-login; commit() writes them at
        // once, before the launch reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("memo_prefs", 0).edit().putBoolean("isLogin", true)
                .putString("username", "malee").putString("password", "Malee2026").commit();
        // errorPage is a local server whose replies the app cannot use as a login answer.
        HttpServer page = errorPage();
        try {
            host = AppHost.launch(urlOf(page));
            // closeAlert returns the alert's text, which must be the try-again-connecting message
            // before the login screen opens.
            assertEquals(host.current().getString(R.string.try_again_connect_server), closeAlert());
            host.waitFor(LoginActivity.class, WAIT);
        } finally {
            // The page server is stopped in finally so its port is released even if an assertion
            // fails.
            page.stop(0);
        }
        // Second case: the backend is stopped, so there is no answer at all, and the same alert
        // and login screen are expected.
        backend.stop();
        host = AppHost.launch(backend.url());
        assertEquals(host.current().getString(R.string.try_again_connect_server), closeAlert());
        host.waitFor(LoginActivity.class, WAIT);
    }

    @Test
    public void aStoredLoginSignsInAgainAtTheNextStart() {
        launch();
        logIn("somchai", "Passw0rd1");
        // Row 1 of the company picker is the account's second company; the next start must restore
        // company "2" and employee "201" from it.
        pickRow((AutoCompleteTextView) host.waitFor(CompanyActivity.class, WAIT).findViewById(R.id.list_email), 1);
        host.current().findViewById(R.id.btn_comfirm).performClick();
        host.waitFor(MainActivity.class, WAIT);

        // the next start: the company picked before is kept
        Configs.COMPANY_ID = "";
        Configs.EMP_ID = "";
        host = AppHost.launch(backend.url());
        host.waitFor(MainActivity.class, WAIT);
        assertEquals("2", Configs.COMPANY_ID);
        assertEquals("201", Configs.EMP_ID);

        // the password was changed meanwhile: the login screen
        backend.store().account("somchai").addProperty("password", "Changed2026");
        host = AppHost.launch(backend.url());
        host.waitFor(LoginActivity.class, WAIT);
    }

    @Test
    public void anotherVersionInTheConfigOffersTheUpdate() {
        System.setProperty(CONFIG + "version", "1.0.30");
        host = AppHost.launch(backend.url());
        AlertDialog offer = updateDialog();
        // The negative button dismisses an optional update, and the app then goes on to the login
        // screen.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.waitFor(LoginActivity.class, WAIT);

        // a forced update has no way past it; OK opens the download address
        System.setProperty(CONFIG + "isForceUpdate", "true");
        host = AppHost.launch(backend.url());
        AlertDialog forced = updateDialog();
        // A forced update hides the negative button, so the user cannot get past the dialog.
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runFor(200);
        // The last intent that left the app must be a view intent for the download address; the
        // null current screen shows that no screen is left open.
        Intent view = host.outsideIntents().get(host.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8089/download", view.getDataString());
        assertNull(host.current());
    }

    private AlertDialog updateDialog() {
        // Polls until the latest alert dialog exists and is showing.
        assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must carry the update title and appear while the splash is still the current
        // screen.
        assertEquals(d.getContext().getString(R.string.titile_up), shadowTitle(d));
        assertTrue(host.current() instanceof SplashScreenActivity);
        return d;
    }

    private static String shadowTitle(AlertDialog d) {
        CharSequence t = org.robolectric.Shadows.shadowOf(d).getTitle();
        assertNotNull(t);
        return t.toString();
    }
}
