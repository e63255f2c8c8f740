/*
 * Drives the forgot-password flow against the test backend: email entry, an optional company pick,
 * the OTP mail read back from the backend's outbox, OTP entry in an alert, then the new-password
 * dialog with its field errors and the server's refusal. forgotScreen opens the screen from the
 * login screen, newPasswordDialog chains the email and OTP steps up to the dialog, and
 * enterNewPassword fills and submits that dialog. The OTP is taken from the newest mail in the
 * outbox file, so the mail has to be written before enterOtp is called. Each test ends by checking
 * the current screen, an alert text or the password the backend stores.
 */
package com.renralin.memo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.renralin.memo.CheckEmailActivity;
import com.renralin.memo.ForgotPasswordActivity;
import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.util.List;

import memoserver.Store;

/** Forgot password: 7300 email check, company pick, 0300 OTP mail, 0400 OTP check, new-password rules, 0600. */
public class ForgotPasswordTest extends AppCase {

    /**
     * Shows that the reset changes the stored account: afterwards the old password is refused at
     * login and the new one reaches the main menu.
     */
    @Test
    public void anOtpMailLetsTheUserSetANewPasswordForTheNextLogin() throws Exception {
        Dialog dialog = newPasswordDialog("malee@renralin.example");
        enterNewPassword(dialog, "Sunrise2027", "Sunrise2027");
        // Closing the success alert is what returns the app to the login screen.
        closeAlert();
        host.waitFor(LoginActivity.class, WAIT);
        assertEquals("Sunrise2027", Store.s(backend.store().account("malee"), "password"));

        logIn("malee", "Malee2026");
        assertEquals("Wrong username or password", alertText());
        closeAlert();
        logIn("malee", "Sunrise2027");
        host.waitFor(MainActivity.class, WAIT);
    }

    /**
     * An address linked to several companies goes through CheckEmailActivity, which refuses to
     * confirm until a company is picked.
     */
    @Test
    public void anEmailOfSeveralCompaniesAsksWhichCompany() throws Exception {
        ForgotPasswordActivity forgot = forgotScreen();
        type(forgot, R.id.edt_email, "somchai@renralin.example");
        forgot.findViewById(R.id.btn_confirm).performClick();
        CheckEmailActivity pick = host.waitFor(CheckEmailActivity.class, WAIT);
        pick.findViewById(R.id.btn_comfirm).performClick();
        assertEquals(pick.getString(R.string.select_company), alertText());
        closeAlert();

        // Row 1 is the second entry; after the pick, the field shows that company's code instead
        // of staying empty.
        pickRow((AutoCompleteTextView) pick.findViewById(R.id.list_email), 1);
        assertEquals("RNT", text(pick, R.id.list_email));
        pick.findViewById(R.id.btn_comfirm).performClick();
        host.waitFor(ForgotPasswordActivity.class, WAIT);
        assertEquals("The OTP was sent to your email", alertText());
        // The mail header lines are matched exactly, including the Company line, so this shows the
        // picked company id is sent with the OTP request.
        assertTrue(lastMail().contains("To: somchai@renralin.example\nSubject: OTP for a new password\nCompany: 2\n"));
    }

    /**
     * An empty string and a string without "@" are refused on the device with the generic error;
     * an address with a valid form that the backend does not know is refused with the server's
     * message.
     */
    @Test
    public void anEmptyInvalidOrUnknownEmailIsRefused() {
        ForgotPasswordActivity forgot = forgotScreen();
        for (String email : new String[]{"", "somchai.renralin.example"}) {
            type(forgot, R.id.edt_email, email);
            forgot.findViewById(R.id.btn_confirm).performClick();
            assertEquals(forgot.getString(R.string.error), alertText());
            closeAlert();
        }
        type(forgot, R.id.edt_email, "nobody@renralin.example");
        forgot.findViewById(R.id.btn_confirm).performClick();
        assertEquals("This email is not registered", alertText());
        // An identity check, not a type check: the same screen instance must still be on top, with
        // no new screen started.
        assertTrue(host.current() == forgot);
    }

    /**
     * Each row pairs a refused password with the name of the error string expected on the password
     * field; "Abc1" has 4 characters and "Abcdefghijklmnop1" has 17, outside the allowed length.
     */
    @Test
    public void theNewPasswordMustKeepTheRulesAndDifferFromTheOldOne() throws Exception {
        Dialog dialog = newPasswordDialog("malee@renralin.example");
        String[][] refused = {
                {"Abc1", "tv_error_character"},
                {"Abcdefghijklmnop1", "tv_error_character"},
                {"abcdefg1", "tv_error_uppercasecharacter"},
                {"ABCDEFG1", "tv_error_lowercasecharacter"},
                {"Abcdefgh", "tv_error_digitcharacter"},
                {"abc defg", "tv_error_uppercasecharacter"},
                {"        ", "tv_error_uppercasecharacter"},
        };
        // The same dialog stays open through every refused attempt, so this field is read again
        // after each submit.
        EditText password = dialog.findViewById(R.id.edt_password);
        for (String[] r : refused) {
            enterNewPassword(dialog, r[0], r[0]);
            // The refused input is passed as the assertion message, so a failing row names itself.
            assertEquals(r[0], res(r[1]), String.valueOf(password.getError()));
            assertTrue(dialog.isShowing());
        }
        // sixteen characters are allowed; the two fields must match, letter case too
        enterNewPassword(dialog, "Abcdefghijklmn12", "abcdefghijklmn12");
        // The two entries differ only in letter case, and the error appears on the confirmation
        // field, not on the password field.
        assertEquals(res("tv_error_confirm"), String.valueOf(
                ((EditText) dialog.findViewById(R.id.edt_password_confirm)).getError()));

        // the old password again: 0603, and the dialog comes back
        enterNewPassword(dialog, "Malee2026", "Malee2026");
        // The old password passes every local rule and is refused only by the server's answer,
        // shown as an alert.
        assertEquals("The new password must differ from the old one, please try again", alertText());
        closeAlert();
        // After that alert a fresh dialog instance is shown, so the test must look it up again
        // rather than reuse the old one.
        Dialog again = dialogWith(R.id.edt_password);
        assertTrue(again != dialog);
        // The confirmation has a trailing space, yet the reset goes through and the backend stores
        // the 16-character password without that space.
        enterNewPassword(again, "Abcdefghijklmn12", "Abcdefghijklmn12 ");
        closeAlert();
        host.waitFor(LoginActivity.class, WAIT);
        assertEquals("Abcdefghijklmn12", Store.s(backend.store().account("malee"), "password"));
    }

    /** Types the new password and its confirmation into the dialog and taps its confirm. */
    private static void enterNewPassword(Dialog dialog, String password, String confirmation) {
        // Both fields are filled before the tap, because the checks above read the password and
        // the confirmation together.
        type(dialog, R.id.edt_password, password);
        type(dialog, R.id.edt_password_confirm, confirmation);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Looks up a string resource by its name at run time so the table above can hold names; the
     * current screen has to be ForgotPasswordActivity or the cast fails.
     */
    private String res(String name) {
        ForgotPasswordActivity a = (ForgotPasswordActivity) host.current();
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    private ForgotPasswordActivity forgotScreen() {
        // launch starts the app and returns the login screen the link is on.
        LoginActivity login = launch();
        // the link is hidden in this build type while the keyboard is down; a tap still opens the screen
        login.findViewById(R.id.forgot_password).performClick();
        return host.waitFor(ForgotPasswordActivity.class, WAIT);
    }

    /** From the start through the email, the OTP mail (a wrong code first) to the new-password dialog. */
    private Dialog newPasswordDialog(String email) throws Exception {
        ForgotPasswordActivity forgot = forgotScreen();
        type(forgot, R.id.edt_email, email);
        forgot.findViewById(R.id.btn_confirm).performClick();
        assertEquals("The OTP was sent to your email", alertText());
        closeAlert();

        // A wrong code goes first, so the OTP alert must stay usable after a refusal.
        enterOtp("x1");
        assertEquals("Wrong OTP", alertText());
        closeAlert();
        String mail = lastMail();
        // Takes the text after the last "OTP: " (5 characters) and trims it; a mail ending in
        // "OTP: 123456" gives "123456".
        enterOtp(mail.substring(mail.lastIndexOf("OTP: ") + 5).trim());
        // A correct code is followed by an alert that must be closed before the new-password
        // dialog is shown.
        closeAlert();
        return dialogWith(R.id.edt_password);
    }

    private void enterOtp(String code) {
        // The OTP alert appears only after the server answers the email step, so this polls until
        // it is showing or WAIT runs out.
        assertTrue(host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT));
        AlertDialog otp = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's custom view has to be the code field itself; any other view would fail this
        // cast.
        EditText field = (EditText) org.robolectric.Shadows.shadowOf(otp).getView();
        field.setText(code);
        otp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads the whole outbox and returns the text from the last "To: " onward, which is the newest
     * mail; with an empty outbox lastIndexOf gives -1 and substring throws.
     */
    private String lastMail() throws Exception {
        List<String> lines = Files.readAllLines(backend.outbox());
        String all = String.join("\n", lines);
        return all.substring(all.lastIndexOf("To: "));
    }
}
