/*
 * Drives the profile screen against the test backend's store. It checks that the two counters and
 * the four notice switches match the stored employee record, and that a toggled switch is written
 * back and still shown when the screen is reopened. It also checks that a drawn signature and then
 * an imported picture each reach the store and make the main menu's signature block appear. The
 * profile helper reads the screen only after its content block is visible, and notice reads a
 * status straight from the stored record to compare with a switch.
 */
package com.renralin.memo.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;
import com.renralin.memo.profile.ProfileActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import memoserver.Store;

/** The profile screen: counters, the four notice switches (4200), signature upload (9100: drawn or imported) and its display. */
public class ProfileTest extends AppCase {

    @Test
    public void countersAndSwitchesComeFromTheServerWhichRemembersAToggle() {
        // The signed-in employee is record "102" in the store, so the counters and notices below
        // are read for that employee.
        ProfileActivity profile = profile(signIn("malee", "Malee2026"));
        JsonObject emp = backend.store().employee("102");
        JsonObject counts = profileOf("1", "102");
        assertEquals(Store.s(counts, "wait_for_agree_total"), text(profile, R.id.tv_wait_read));
        assertEquals(Store.s(counts, "wait_for_approve_total"), text(profile, R.id.tv_wait_approve));
        // Switch order matches notice type ids "1" to "4": i = 0 is checked against type "1", i =
        // 1 (email) against "2", and so on.
        int[] switches = {R.id.switch_verk, R.id.switch_email, R.id.switch_memo, R.id.switch_line};
        for (int i = 0; i < 4; i++) {
            // A status of 0 must show the switch off; any other value, including the -1 that
            // notice returns for a missing type, must show it on.
            assertEquals(notice(emp, String.valueOf(i + 1)) != 0,
                    ((SwitchButton) profile.findViewById(switches[i])).isChecked());
        }
        // Pins the starting state so the two toggles below are real changes: email starts off and
        // memo starts on.
        assertEquals(0, notice(emp, "2"));
        assertEquals(1, notice(emp, "3"));

        ((SwitchButton) profile.findViewById(R.id.switch_email)).setChecked(true);
        ((SwitchButton) profile.findViewById(R.id.switch_memo)).setChecked(false);
        // The toggles reach the store through the server, not at once, so this polls until both
        // new statuses have landed.
        assertTrue(host.runUntil(() -> notice(emp, "2") == 1 && notice(emp, "3") == 0, WAIT));

        // Going back and reopening makes the screen load again from the server, so the checks
        // below prove the toggles were stored and are not just the old views' state.
        profile.findViewById(R.id.btn_back).performClick();
        ProfileActivity again = profile(host.waitFor(MainActivity.class, WAIT));
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_email)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_memo)).isChecked());
    }

    @Test
    public void aDrawnOrImportedSignatureIsUploadedAndShownOnTheMainMenu() throws Exception {
        MainActivity main = signIn("malee", "Malee2026");
        // Before any upload the main menu hides the signature block; the last check of this test
        // expects it to become visible.
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayoutSignature).getVisibility());
        ProfileActivity profile = profile(main);
        profile.findViewById(R.id.btn_import_signature).performClick();
        // Lets the dialog fragment be committed before it is looked up by tag.
        host.runFor(50);
        DialogFragment pad = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("DialogUpdateSignature");
        View holder = pad.getDialog().findViewById(R.id.fl_signature_pad);
        // The drawing view is the first child placed inside the pad's holder frame.
        View drawing = ((android.view.ViewGroup) holder).getChildAt(0);
        // One stroke is drawn so the pad has something to upload.
        stroke(drawing);
        pad.getDialog().findViewById(R.id.btn_signature_ok).performClick();
        closeAlert();

        ProfileActivity reopened = host.waitFor(ProfileActivity.class, WAIT);
        // A successful upload brings up a new profile screen, so the screen found must be a
        // different instance from the one that opened the pad.
        assertTrue(reopened != profile);
        assertFalse(Store.s(backend.store().employee("102"), "signature_file").isEmpty());

        // a picture from the gallery replaces the drawing and is uploaded as it is
        reopened.findViewById(R.id.btn_import_signature).performClick();
        host.runFor(50);
        DialogFragment importer = (DialogFragment) reopened.getSupportFragmentManager().findFragmentByTag("DialogUpdateSignature");
        File picture = picture(reopened, "signature.jpg");
        attachPicture(importer.getDialog().findViewById(R.id.btn_signature_import), picture);
        importer.getDialog().findViewById(R.id.btn_signature_ok).performClick();
        closeAlert();
        assertTrue(host.runUntil(() -> host.current() instanceof ProfileActivity && host.current() != reopened, WAIT));
        Store.StoredFile imported = backend.store().file(Store.s(backend.store().employee("102"), "signature_file"));
        // Byte-for-byte equality with the file on disk shows the imported picture is stored as it
        // is, not redrawn from the pad.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), imported.data);
        host.current().findViewById(R.id.btn_back).performClick();
        MainActivity after = host.waitFor(MainActivity.class, WAIT);
        assertTrue(host.runUntil(() -> after.findViewById(R.id.relativeLayoutSignature).getVisibility() == View.VISIBLE,
                WAIT));
    }

    /** Taps the Profile row of the menu and waits for its reply. */
    private ProfileActivity profile(MainActivity main) {
        // Row 0 of the main menu is the Profile row.
        menuRow(main, 0).performClick();
        ProfileActivity profile = host.waitFor(ProfileActivity.class, WAIT);
        assertTrue(host.runUntil(() -> profile.findViewById(R.id.block_profile_all).getVisibility() == View.VISIBLE,
                WAIT));
        return profile;
    }

    /**
     * Returns the notice_status of the first notice whose notice_type_id equals type, or -1 when
     * the employee has no notice of that type.
     */
    private static int notice(JsonObject emp, String type) {
        for (JsonObject n : Store.objects(emp, "notices")) {
            if (Store.s(n, "notice_type_id").equals(type)) {
                return n.get("notice_status").getAsInt();
            }
        }
        return -1;
    }

    private static void stroke(View pad) {
        // All three events share the same down time t: down at (10,10), a move to (60,40) 10 ms
        // later, and up at (90,20) 20 ms after t.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }
}
