package com.renralin.memo.memostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;

import org.robolectric.shadows.ShadowDialog;

import memohost.AppHost;

/** The steps the memo-status tests share: sign in from the start, open a menu row, tap rows and dialogs. */
final class Steps {

    static final long WAIT = 20000;

    private Steps() {
    }

    /** Splash -> Login (typed in its fields) -> Main. */
    static AppHost signIn(String serviceUrl, String user, String password) {
        AppHost host = AppHost.launch(serviceUrl);
        LoginActivity login = host.waitFor(LoginActivity.class, WAIT);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        host.waitFor(MainActivity.class, WAIT);
        return host;
    }

    /** Taps the main menu row with the menu id (it appears once the profile has answered). */
    static void tapMenu(AppHost host, int menuId) {
        Activity main = host.current();
        RecyclerView rv = main.findViewById(R.id.rvMainMenu);
        assertTrue("menu shown", host.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, WAIT));
        com.renralin.memo.profile.model.CommandLogin login = new com.google.gson.Gson().fromJson(
                main.getSharedPreferences("memo_prefs", 0).getString("login", ""),
                com.renralin.memo.profile.model.CommandLogin.class);
        for (int i = 0; i < login.getMenu().size(); i++) {
            if (login.getMenu().get(i).getMenuId() == menuId) {
                row(rv, i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu row " + menuId);
    }

    /** The row view at the position, after laying the list out. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position);
        }
        return h.itemView;
    }

    /** Lays the whole list out (tall enough for every row) and gives the memo numbers it shows, in order. */
    static java.util.List<String> shownMemoNos(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 60000);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.widget.TextView no = rv.getChildAt(i).findViewById(R.id.tv_section);
            if (no != null) {
                out.add(no.getText().toString());
            }
        }
        return out;
    }

    /** Lets delayed work run (the list waits a second before it asks for the next page). */
    static void later(AppHost host, long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        host.runFor(50);
    }

    /** Picks the entry with the text in the DialogGetList shown last. */
    static void pick(AppHost host, String text) {
        assertTrue("a list dialog", host.runUntil(() -> dialog() != null && dialog().findViewById(R.id.lv_get_list) != null, WAIT));
        android.widget.ListView lv = dialog().findViewById(R.id.lv_get_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(null, i, i);
                host.runFor(50);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Taps the row showing the memo number; fails when the list does not show it. */
    static void openRow(AppHost host, RecyclerView rv, String memoNo) {
        int at = shownMemoNos(rv).indexOf(memoNo);
        if (at < 0) {
            later(host, 1100); // not on the first page: the next one
            host.runUntil(() -> shownMemoNos(rv).contains(memoNo), WAIT);
            at = shownMemoNos(rv).indexOf(memoNo);
        }
        if (at < 0) {
            throw new AssertionError(memoNo + " not in " + shownMemoNos(rv));
        }
        row(rv, at).findViewById(R.id.view_memo).performClick();
    }

    /** Waits for the detail screen to show its memo. */
    static MemoStatusDetailActivity detail(AppHost host) {
        MemoStatusDetailActivity d = host.waitFor(MemoStatusDetailActivity.class, WAIT);
        android.widget.TextView no = d.findViewById(R.id.tv_id);
        assertTrue("detail shown", host.runUntil(() -> no.getText().length() > 0 && dialog() == null, WAIT));
        return d;
    }

    /** Closes the signature dialog without signing (the action then goes on without a signature). */
    static void skipSignature(AppHost host) {
        assertTrue("signature dialog", host.runUntil(() -> {
            androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentActivity) host.current())
                    .getSupportFragmentManager().findFragmentByTag("DialogSignature");
            return f != null && f.getView() != null;
        }, WAIT));
        ((androidx.fragment.app.FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("DialogSignature").getView().findViewById(R.id.btn_signature_cancel).performClick();
        host.runFor(50);
    }

    /** The dialog shown last, when it is still showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the view of the dialog shown last (e.g. R.id.dialog_click of a confirm, R.id.view_alert of an alert). */
    static void tapInDialog(AppHost host, int id) {
        assertTrue("a dialog with the view", host.runUntil(() -> dialog() != null && dialog().findViewById(id) != null, WAIT));
        dialog().findViewById(id).performClick();
        host.runFor(50);
    }
}
