package com.renralin.memo.account;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import memohost.AppHost;
import memoserver.Backend;
import memoserver.Req;
import memoserver.Store;

/** The steps the account tests share: a backend of their own, the app from its start, a login, the app's dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
abstract class AppCase {

    static final long WAIT = 20000;

    Backend backend;
    AppHost host;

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
    LoginActivity launch() {
        host = AppHost.launch(backend.url());
        return host.waitFor(LoginActivity.class, WAIT);
    }

    /** Types the login and taps the button on the login screen. */
    void logIn(String username, String password) {
        LoginActivity login = host.waitFor(LoginActivity.class, WAIT);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** From the start to the main menu of a one-company user, its profile reply handled. */
    MainActivity main(String username, String password) {
        launch();
        logIn(username, password);
        MainActivity main = host.waitFor(MainActivity.class, WAIT);
        host.runUntil(() -> ((RecyclerView) main.findViewById(R.id.rvMainMenu)).getAdapter() != null, WAIT);
        return main;
    }

    /** The main menu's row at the position, the list laid out at its full height as its scroll view does. */
    View menuRow(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.rvMainMenu);
        host.runUntil(() -> rows.getAdapter() != null, WAIT);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the backend now answers to 1200 (profile counts) for the employee. */
    JsonObject profileOf(String companyId, String empId) {
        Req r = new Req();
        r.fields.put("command", "1200");
        r.fields.put("company_id", companyId);
        r.fields.put("employee_id", empId);
        r.fields.put("employee_code", Store.s(backend.store().employee(empId), "emp_com_id"));
        return backend.call(r);
    }

    /** Runs until one of the app's dialogs shows a view with this id, and returns the dialog. */
    Dialog dialogWith(int viewId) {
        host.runUntil(() -> shown() != null && shown().findViewById(viewId) != null, WAIT);
        Dialog d = shown();
        if (d == null || d.findViewById(viewId) == null) {
            throw new AssertionError("no dialog with " + host.current().getResources().getResourceEntryName(viewId));
        }
        return d;
    }

    static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The message of the alert on screen (the app's dialog_alert). */
    String alertText() {
        return ((TextView) dialogWith(R.id.tv_message).findViewById(R.id.tv_message)).getText().toString();
    }

    /** Taps the alert on screen away. */
    void tapAlert() {
        dialogWith(R.id.view_alert).findViewById(R.id.view_alert).performClick();
        host.runFor(50);
    }

    /** Taps OK on the app's confirm dialog on screen. */
    void confirm() {
        dialogWith(R.id.dialog_click).findViewById(R.id.dialog_click).performClick();
    }

    /** Opens the drop-down of a company field and taps its row. */
    void pickRow(android.widget.AutoCompleteTextView field, int row) {
        field.performClick();
        host.runFor(50);
        android.widget.ListView list = ((android.widget.ListPopupWindow) org.robolectric.util.ReflectionHelpers
                .getField(field, "mPopup")).getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        host.runFor(50);
    }

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
