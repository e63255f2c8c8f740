package com.renralin.memo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.util.Configs;
import com.renralin.memo.util.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import memohost.AppHost;
import memoserver.Backend;

/**
 * The steps the tests of the app's jobs share: a backend of their own, the app from its start, a login, the main
 * menu's rows, the app's dialogs, lists and pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the host runs the app (AppStart): pictures are decoded and drawn for real
public abstract class AppTest {

    /** How long a step may wait for the app and the backend (the machine may be busy). */
    protected static final long WAIT = 60000;

    protected Backend backend;
    protected AppHost host;

    @Before
    public void startBackend() throws Exception {
        // what one process of the app would start with
        Configs.FCM_TOKEN = null;
        Configs.DEVICE_TOKEN = null;
        Configs.USERNAME = null;
        Configs.COMPANY_ID = "";
        Configs.EMP_ID = "";
        Configs.SIGNATURE = null;
        Configs.THEME_STATUS = "en";
        HttpRequest.URL = null;
        backend = Backend.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
        Locale.setDefault(Locale.US);
    }

    /** The app from its launcher activity, run until the login screen shows. */
    protected LoginActivity launch() {
        host = AppHost.launch(backend.url());
        return host.waitFor(LoginActivity.class, WAIT);
    }

    /** Types the login and taps the button on the login screen. */
    protected void logIn(String username, String password) {
        LoginActivity login = host.waitFor(LoginActivity.class, WAIT);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * From the start through the login screen (and the company picker, its first company, for a user of several)
     * to the main menu, its rows shown.
     */
    protected MainActivity signIn(String username, String password) {
        launch();
        logIn(username, password);
        host.runUntil(() -> host.current() instanceof MainActivity || host.current() instanceof CompanyActivity, WAIT);
        if (host.current() instanceof CompanyActivity) {
            CompanyActivity company = (CompanyActivity) host.current();
            pickRow(company.findViewById(R.id.list_email), 0);
            company.findViewById(R.id.btn_comfirm).performClick();
        }
        MainActivity main = host.waitFor(MainActivity.class, WAIT);
        host.runUntil(() -> ((RecyclerView) main.findViewById(R.id.rvMainMenu)).getAdapter() != null, WAIT);
        return main;
    }

    /** The main menu's row at the position, once the menu is there. */
    protected View menuRow(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.rvMainMenu);
        host.runUntil(() -> rows.getAdapter() != null, WAIT);
        return row(rows, position);
    }

    /** Taps the main menu's row with the title and returns the screen it opens. */
    protected <T extends Activity> T openMenu(String title, Class<T> screen) {
        RecyclerView rows = host.waitFor(MainActivity.class, WAIT).findViewById(R.id.rvMainMenu);
        assertTrue("no menu row " + title, host.runUntil(() -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
                View row = row(rows, i);
                if (title.equals(text(row, R.id.tv_main_menu_title))) {
                    row.performClick();
                    return true;
                }
            }
            return false;
        }, WAIT));
        return host.waitFor(screen, WAIT);
    }

    /** Lays a view out as a tall screen would, so that every row of a list exists as a view. */
    protected static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 60000);
        return view;
    }

    /** The row view at the position, the list laid out. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** Taps the row of a recycler view and lets the app run. */
    protected void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        host.runFor(50);
    }

    /** Taps the row of a list view as a finger would. */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    /** The texts of the view with the id in a list's rows as they are shown, top to bottom. */
    protected static List<String> rows(ViewGroup list, int textId) {
        laidOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** Opens the drop-down of an auto-complete field and taps its row. */
    protected void pickRow(AutoCompleteTextView field, int row) {
        field.performClick();
        host.runFor(50);
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        host.runFor(50);
    }

    /** The dialog shown last, when it is still showing. */
    protected static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Runs until one of the app's dialogs shows a view with this id, and returns the dialog. */
    protected Dialog dialogWith(int viewId) {
        host.runUntil(() -> shown() != null && shown().findViewById(viewId) != null, WAIT);
        Dialog d = shown();
        if (d == null || d.findViewById(viewId) == null) {
            throw new AssertionError("no dialog with " + host.current().getResources().getResourceEntryName(viewId));
        }
        return d;
    }

    /** Runs until no dialog shows (e.g. the loading dialog of a screen's first requests). */
    protected void settle() {
        host.runUntil(() -> shown() == null, WAIT);
    }

    /** Taps the view of the dialog on screen (e.g. R.id.dialog_click of a confirm) and lets the app run. */
    protected void tapInDialog(int viewId) {
        dialogWith(viewId).findViewById(viewId).performClick();
        host.runFor(50);
    }

    /** The message of the alert on screen (the app's dialog_alert). */
    protected String alertText() {
        return text(dialogWith(R.id.tv_message).findViewById(R.id.tv_message));
    }

    /** Taps the alert on screen away and returns its message. */
    protected String closeAlert() {
        Dialog alert = dialogWith(R.id.view_alert);
        String message = text(alert.findViewById(R.id.tv_message));
        alert.findViewById(R.id.view_alert).performClick();
        host.runFor(50);
        return message;
    }

    /** Sets the date picker on screen (month 0-based) and taps its OK. */
    protected void setDate(int year, int month, int day) {
        assertTrue("a date picker", host.runUntil(() -> shown() instanceof DatePickerDialog, WAIT));
        DatePickerDialog picker = (DatePickerDialog) shown();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runFor(50);
    }

    /** The question of the app's confirm dialog on screen. */
    protected String confirmText() {
        return text(dialogWith(R.id.txt_dialog).findViewById(R.id.txt_dialog));
    }

    /** Taps OK on the app's confirm dialog on screen. */
    protected void confirm() {
        dialogWith(R.id.dialog_click).findViewById(R.id.dialog_click).performClick();
    }

    /** Picks the row with the label in the list dialog on screen (a DialogGetList). */
    protected void pick(String label) {
        ListView list = dialogWith(R.id.lv_get_list).findViewById(R.id.lv_get_list);
        int row = rowOf(list, label);
        if (row < 0) {
            throw new AssertionError("no row " + label + " in the list dialog");
        }
        tapRow(list, row);
        host.runFor(50);
    }

    /**
     * Taps the field that opens a list dialog and picks the row with the label there. A screen's list may still be on
     * its way when the field is tapped (its dialog then lacks the row): the dialog is closed and opened again.
     */
    protected void pickFrom(View field, String label) {
        long deadline = System.currentTimeMillis() + WAIT;
        while (true) {
            field.performClick();
            ListView list = dialogWith(R.id.lv_get_list).findViewById(R.id.lv_get_list);
            int row = rowOf(list, label);
            if (row >= 0) {
                tapRow(list, row);
                host.runFor(50);
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no row " + label + " in the list dialog");
            }
            shown().dismiss();
            host.runFor(50);
        }
    }

    private static int rowOf(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Closes the signature dialog without signing (the action then goes on without a signature). */
    protected void skipSignature() {
        assertTrue("signature dialog", host.runUntil(() -> signatureDialog() != null, WAIT));
        signatureDialog().findViewById(R.id.btn_signature_cancel).performClick();
        host.runFor(50);
    }

    private Dialog signatureDialog() {
        Fragment f = ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag("DialogSignature");
        return f instanceof DialogFragment && f.getView() != null ? ((DialogFragment) f).getDialog() : null;
    }

    /** A small JPEG in the app's cache, as a gallery would hand it over. */
    protected static File picture(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the app's last request to the gallery with the picture, as the gallery does. */
    protected void answerGallery(File picture) {
        List<Intent> sent = host.outsideIntents();
        host.answerOutside(sent.get(sent.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Taps the add-picture button and answers the gallery the app opens with the picture. */
    protected void attachPicture(View button, File picture) {
        List<Intent> sent = host.outsideIntents();
        int before = sent.size();
        button.performClick();
        assertTrue(host.runUntil(() -> sent.size() > before, WAIT));
        answerGallery(picture);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }
}
