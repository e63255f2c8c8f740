package com.renralin.memo.reports;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renralin.memo.CompanyActivity;
import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import memohost.AppHost;
import memoserver.Backend;

/** The steps the report tests share: sign in from the start, open a menu row, work the app's dialogs. */
final class Steps {

    static final long WAIT = 20000;

    private Steps() {
    }

    /** Splash → Login (fields and button) → company picker when the account has two → MainActivity. */
    static AppHost signIn(Backend backend, String user, String password) {
        AppHost host = AppHost.launch(backend.url());
        LoginActivity login = host.waitFor(LoginActivity.class, WAIT);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(() -> host.current() instanceof MainActivity || host.current() instanceof CompanyActivity, WAIT);
        if (host.current() instanceof CompanyActivity) {
            // open the drop-down, tap its first company (what its popup row reports), then confirm
            host.current().findViewById(R.id.imv_mores).performClick();
            AutoCompleteTextView list = host.current().findViewById(R.id.list_email);
            list.getOnItemClickListener().onItemClick(null, list, 0, 0);
            host.current().findViewById(R.id.btn_comfirm).performClick();
        }
        MainActivity main = host.waitFor(MainActivity.class, WAIT);
        host.runUntil(() -> ((RecyclerView) main.findViewById(R.id.rvMainMenu)).getAdapter() != null, WAIT);
        return host;
    }

    /** Taps the main menu row with the title and waits for the screen it opens. */
    static <T extends Activity> T openMenu(AppHost host, String title, Class<T> screen) {
        RecyclerView rv = host.current().findViewById(R.id.rvMainMenu);
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            layout(rv);
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(p);
            if (row != null && title.contentEquals(((TextView) row.itemView.findViewById(R.id.tv_main_menu_title)).getText())) {
                row.itemView.performClick();
                return host.waitFor(screen, WAIT);
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The latest dialog once it is showing with the view (the app's own list, alert and confirm dialogs). */
    static Dialog dialog(AppHost host, int viewId) {
        assertTrue("no dialog showing", host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null, WAIT));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the row with the label in the showing DialogGetList. */
    static void pick(AppHost host, String label) {
        ListView list = dialog(host, R.id.lv_get_list).findViewById(R.id.lv_get_list);
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(p)))) {
                list.performItemClick(null, p, p);
                host.runFor(50);
                return;
            }
        }
        throw new AssertionError("no row " + label + " in the list dialog");
    }

    /** The summary page (of the pager's built pages) for the section. */
    static View page(ViewPager pager, String section) {
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (section.equals(text(page, R.id.tv_section))) {
                return page;
            }
        }
        throw new AssertionError("no page for " + section);
    }

    /** The text of the showing alert; a tap on it closes it. */
    static String closeAlert(AppHost host) {
        Dialog d = dialog(host, R.id.view_alert);
        String text = ((TextView) d.findViewById(R.id.tv_message)).getText().toString();
        d.findViewById(R.id.view_alert).performClick();
        host.runFor(50);
        return text;
    }

    /** The subjects (or other texts) of a list's rows as they are shown, top to bottom. */
    static List<String> rows(ViewGroup list, int textId) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), textId));
        }
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
