package com.renralin.memo.cash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.CompanyActivity;
import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;
import com.renralin.memo.profile.model.CommandLogin;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import memohost.AppHost;
import memoserver.Backend;

/** The steps every cash job starts with: the app from its start, signed in, a menu row tapped. */
final class CashFlow {

    /** How long a step may wait for the app and the backend (the machine may be busy). */
    static final long WAIT = 60000;

    private CashFlow() {
    }

    /** Launches the app against the backend, signs in through the login screen and waits for the main menu. */
    static AppHost signIn(Backend backend, String user, String password) {
        AppHost host = AppHost.launch(backend.url());
        LoginActivity login = host.waitFor(LoginActivity.class, WAIT);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(() -> host.current() instanceof MainActivity || host.current() instanceof CompanyActivity, WAIT);
        if (host.current() instanceof CompanyActivity) {
            // a user of two companies picks the first
            CompanyActivity company = (CompanyActivity) host.current();
            AutoCompleteTextView companies = company.findViewById(R.id.list_email);
            chooseFromDropDown(companies, 0);
            company.findViewById(R.id.btn_comfirm).performClick();
        }
        host.waitFor(MainActivity.class, WAIT);
        return host;
    }

    /** Taps the main menu's row with the menu id and returns the screen it opens. */
    static <T extends Activity> T openMenu(AppHost host, int menuId, Class<T> screen) {
        MainActivity main = (MainActivity) host.current();
        RecyclerView menu = main.findViewById(R.id.rvMainMenu);
        host.runUntil(() -> menu.getAdapter() != null && menu.getChildCount() > 0, WAIT);
        // the rows follow the menu list of the stored login reply
        CommandLogin login = new Gson().fromJson(main.getSharedPreferences("memo_prefs", 0).getString("login", ""),
                CommandLogin.class);
        int position = 0;
        while (login.getMenu().get(position).getMenuId() != menuId) {
            position++;
        }
        tapRow(host, menu, position);
        return host.waitFor(screen, WAIT);
    }

    /** Lays the recycler view out tall enough and taps its row. */
    static void tapRow(AppHost host, RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.runFor(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.runFor(50);
    }

    /** Picks the row with the label in the list dialog shown last (a DialogGetList). */
    static void pick(AppHost host, String label) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_get_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                tapRow(list, i);
                host.runFor(50);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The rows of the list dialog shown last (a DialogGetList). */
    static List<String> pickerRows() {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_get_list);
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** Runs until no dialog shows (e.g. the loading dialog of a screen's first requests). */
    static void settle(AppHost host) {
        host.runUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), WAIT);
    }

    /** Taps the view and runs until a list dialog (DialogGetList) is the dialog shown last. */
    static void openPicker(AppHost host, View button) {
        button.performClick();
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_get_list) != null, WAIT);
    }

    /** Taps the row of a list view as a finger would. */
    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    /** Taps the view with the id in the dialog shown last and lets the app run. */
    static void tapInDialog(AppHost host, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        host.runFor(50);
    }

    /** The text of the app's own alert when it is the dialog shown last (dialog_alert), else "". */
    static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Taps the row of an auto-complete field's drop-down. */
    static void chooseFromDropDown(AutoCompleteTextView field, int position) {
        field.showDropDown();
        field.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** A small JPEG in the app's cache, as the gallery would hand it over, and its Uri. */
    static Uri picture(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the app's last request for a picture with the Uri, as the gallery does. */
    static void pickPicture(AppHost host, Uri uri) {
        List<Intent> sent = host.outsideIntents();
        host.answerOutside(sent.get(sent.size() - 1), Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Opens a screen from the one on top with the app's "data" bundle, as the app's own screens do. */
    static <T extends Activity> T show(AppHost host, Class<T> screen, Bundle data) {
        Activity top = host.current();
        top.startActivity(new Intent(top, screen).putExtra(BaseActivity.DATA_BUNDLE, data));
        return host.waitFor(screen, WAIT);
    }

    /** Types the expense row's fields (description, unit, unit price, amount, remark) as shown on screen. */
    static void fillRow(AppHost host, Activity form, int row, String... fields) {
        int[] ids = {R.id.edt_expenses_description, R.id.edt_expenses_unit, R.id.edt_expenses_price,
                R.id.edt_expenses_amount, R.id.edt_expenses_remark};
        for (int i = 0; i < fields.length; i++) {
            typeInRow(host, form, row, ids[i], fields[i]);
        }
    }

    /** Types into one field of an expense row. */
    static void typeInRow(AppHost host, Activity form, int row, int field, String text) {
        ListView rows = form.findViewById(R.id.list_expanses);
        host.runFor(20);
        ((EditText) rows.getAdapter().getView(row, null, rows).findViewById(field)).setText(text);
    }
}
