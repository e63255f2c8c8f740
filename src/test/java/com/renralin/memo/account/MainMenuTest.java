/*
 * Signs in and checks the main menu: the badge, the rows and the screens they open, the company
 * switch, the language switch, signing out and the profile photo upload. The badge is compared
 * with the backend's own answer to 1200 for the same employee, so the test does not depend on
 * fixed counts. The company and language switches replace the MainActivity instance, so the test
 * waits for the new one instead of reusing the old reference. After sign-out and the photo upload,
 * the backend's stored fields and the preferences are checked, not only the screen.
 */
package com.renralin.memo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.MenuCreateMemo.CreateMemoActivity;
import com.renralin.memo.R;
import com.renralin.memo.cashadvance.CashAdvanceListActivity;
import com.renralin.memo.cashier.CashierActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.favoritememo.FavoritesListActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.profile.ProfileActivity;
import com.renralin.memo.reimbursementform.ReimbursementFormActivity;
import com.renralin.memo.summary.SummaryMemoActivity;
import com.renralin.memo.summaryadvance.SummaryAdvanceActivity;
import com.renralin.memo.util.Configs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import memoserver.Store;

/** The main menu: profile counters and badge (1200), rows from emp_menu, company switch, language, sign out, photo. */
public class MainMenuTest extends AppCase {

    /**
     * The profile is fetched straight from the backend for company 1 and employee 101 so the badge
     * is compared with the same state; with 2 to agree and 3 to approve, row 3 shows "5".
     */
    @Test
    public void theBadgeCountsTheWaitingMemosAndEachRowOpensItsScreen() {
        MainActivity main = signIn("somchai", "Passw0rd1");
        JsonObject profile = profileOf("1", "101");
        int waiting = Integer.parseInt(Store.s(profile, "wait_for_agree_total"))
                + Integer.parseInt(Store.s(profile, "wait_for_approve_total"));
        // Makes sure the badge is shown with a real count, not checked against zero.
        assertTrue(waiting > 0);
        assertEquals(String.valueOf(waiting),
                ((TextView) menuRow(main, 3).findViewById(R.id.tv_main_menu_badge)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayoutSignature).getVisibility());

        // In row order; MemoStatusActivity appears twice, as rows 3 and 10, and only row 10
        // carries memo_form_id "4".
        Class<?>[] screens = {ProfileActivity.class, CreateMemoActivity.class, DraftMemoActivity.class,
                MemoStatusActivity.class, CashAdvanceListActivity.class, ReimbursementFormActivity.class,
                CashierActivity.class, SummaryMemoActivity.class, SummaryAdvanceActivity.class,
                FavoritesListActivity.class, MemoStatusActivity.class};
        RecyclerView rows = main.findViewById(R.id.rvMainMenu);
        // The adapter's count must equal the table length, so a row added or dropped by emp_menu
        // fails here.
        assertEquals(screens.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            menuRow(main, i).performClick();
            Activity opened = host.waitFor(screens[i].asSubclass(Activity.class), WAIT);
            assertEquals(i == 10 ? "4" : null, opened.getIntent().getStringExtra("memo_form_id"));
            // Each screen except the last is closed and the menu awaited before the next row is
            // tapped, since menuRow reads rows of the menu on top.
            if (i < 10) {
                opened.finish();
                host.waitFor(MainActivity.class, WAIT);
            }
        }
    }

    /**
     * Picking a company on the menu screen starts a new MainActivity, with the company and
     * employee ids switched to those of that company.
     */
    @Test
    public void anotherCompanyIsPickedFromTheMenuScreen() {
        MainActivity main = signIn("somchai", "Passw0rd1");
        pickRow((AutoCompleteTextView) main.findViewById(R.id.list_email), 1);
        MainActivity again = host.waitFor(MainActivity.class, WAIT);
        assertTrue(again != main);
        assertEquals("2", Configs.COMPANY_ID);
        assertEquals("201", again.getSharedPreferences("memo_prefs", 0).getString("EMP_ID", ""));
    }

    /**
     * Each language tap restarts the menu; the row titles then come in the chosen language, and
     * the choice is kept under "Theme_Test".
     */
    @Test
    public void theLanguageSwitchRestartsWithTheServersNamesInThatLanguage() {
        MainActivity main = signIn("malee", "Malee2026");
        main.findViewById(R.id.tv_th).performClick();
        MainActivity thai = afterRestart(main);
        assertEquals("th", thai.getSharedPreferences("memo_prefs", 0).getString("Theme_Test", ""));
        assertEquals("โปรไฟล์", ((TextView) menuRow(thai, 0).findViewById(R.id.tv_main_menu_title)).getText().toString());

        thai.findViewById(R.id.tv_en).performClick();
        MainActivity english = afterRestart(thai);
        assertEquals("Profile", ((TextView) menuRow(english, 0).findViewById(R.id.tv_main_menu_title)).getText().toString());
    }

    /**
     * Signing out clears the backend's device record and removes the stored login from the
     * preferences, while the language choice is kept.
     */
    @Test
    public void signingOutEndsTheSessionOnTheServer() {
        MainActivity main = signIn("malee", "Malee2026");
        assertEquals(Configs.DEVICE_TOKEN, Store.s(backend.store().account("malee"), "logged_in_device"));
        main.findViewById(R.id.iv_sign_out).performClick();
        confirm();
        host.waitFor(LoginActivity.class, WAIT);
        assertEquals("", Store.s(backend.store().account("malee"), "logged_in_device"));
        Map<String, ?> left = main.getSharedPreferences("memo_prefs", 0).getAll();
        assertTrue(left.toString(), left.containsKey("Theme_Test") && !left.containsKey("login"));
    }

    /**
     * Tapping the photo opens a list of choices, and item 1 is the one that opens the gallery; the
     * picked file is uploaded and the returned URL becomes the profile picture.
     */
    @Test
    public void aPhotoFromTheGalleryBecomesTheProfilePicture() throws Exception {
        MainActivity main = signIn("malee", "Malee2026");
        main.findViewById(R.id.iv_profile).performClick();
        // A short run so the choice list is showing before it is read.
        host.runFor(50);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        host.runFor(50);
        answerGallery(picture(main, "picked.jpg"));
        // The view_alert dialog marks the end of the upload, so the checks below run only after it
        // is shown.
        dialogWith(R.id.view_alert);

        String url = Store.s(backend.store().employee("102"), "emp_img");
        assertTrue(url, url.startsWith(backend.url()));
        assertEquals(url, main.getSharedPreferences("memo_prefs", 0).getString("profile_pic", ""));
        // Opening the URL and reading one byte shows the backend actually serves the uploaded
        // picture.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    /** The main menu again, after the start screen signed in anew. */
    private MainActivity afterRestart(MainActivity before) {
        // Waits for a different MainActivity whose menu list has an adapter, so its rows can be
        // read; before is the instance the language tap replaced.
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity && host.current() != before
                && ((RecyclerView) host.current().findViewById(R.id.rvMainMenu)).getAdapter() != null, WAIT));
        return (MainActivity) host.current();
    }
}
