package com.renralin.memo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;

import com.renralin.memo.CompanyActivity;
import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;
import com.renralin.memo.SplashScreenActivity;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.HttpRequest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import memohost.AppHost;

/** The splash screen: remote config, server URL, permissions, then login, auto-login or the update dialog. */
public class SplashTest extends AppCase {

    private static final String CONFIG = "firestore.AndroidConfigs/CheckConfigseMemo.";

    @After
    public void clearConfig() {
        System.clearProperty(CONFIG + "version");
        System.clearProperty(CONFIG + "isForceUpdate");
    }

    @Test
    public void firstRunReadsTheConfigAsksThePermissionsAndShowsTheLoginScreen() {
        LoginActivity login = launch();
        assertEquals(backend.url(), HttpRequest.URL);
        assertEquals(backend.url(), login.getSharedPreferences("memo_prefs", 0).getString("URL_API", ""));
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE}) {
            assertEquals(p, PackageManager.PERMISSION_GRANTED, login.checkSelfPermission(p));
        }
        assertEquals(Settings.Secure.getString(login.getContentResolver(), Settings.Secure.ANDROID_ID),
                Configs.DEVICE_TOKEN);
    }

    @Test
    public void aStoredLoginSignsInAgainAtTheNextStart() {
        launch();
        logIn("somchai", "Passw0rd1");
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
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.waitFor(LoginActivity.class, WAIT);

        // a forced update has no way past it; OK opens the download address
        System.setProperty(CONFIG + "isForceUpdate", "true");
        host = AppHost.launch(backend.url());
        AlertDialog forced = updateDialog();
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runFor(200);
        Intent view = host.outsideIntents().get(host.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8089/download", view.getDataString());
        assertNull(host.current());
    }

    private AlertDialog updateDialog() {
        assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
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
