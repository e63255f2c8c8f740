package com.renralin.memo.creatememo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.LoginActivity;
import com.renralin.memo.MainActivity;
import com.renralin.memo.MenuCreateMemo.CreateMemoActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.signature.dialog.DialogSignature;
import com.renralin.memo.util.Configs;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import memohost.AppHost;
import memoserver.Backend;

/** The steps the create-memo tests share: from the start to the form list, rows, dialogs. */
final class Steps {

    static final long WAIT = 20000;

    private Steps() {
    }

    /** Splash, login through the login screen's fields, the main menu's "Create memo" row (the server's menu 2). */
    static CreateMemoActivity toCreateMemo(AppHost host, String user, String password) {
        openMenu(host, toMain(host, user, password), "Create memo");
        CreateMemoActivity create = host.waitFor(CreateMemoActivity.class, WAIT);
        ListView forms = create.findViewById(R.id.list_create);
        assertTrue(host.runUntil(() -> forms.getAdapter() != null && forms.getAdapter().getCount() > 0, WAIT));
        return create;
    }

    /** A new non-financial memo from the start, once all its lookups (formats, types, numbers, people) are in. */
    static NonFinancialFormActivity newNonFinancial(AppHost host, Backend backend) {
        tapForm(toCreateMemo(host, "anan", "Anan2026x"), "Non-financial memo");
        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
        // two rounds of approvers and of concurred+cc people (the type's and the subject mode's)
        settled(host, backend, NonFinancialFormActivity.class, "2000=2", "2100=4", "1600=1");
        return form;
    }

    /** Splash, then login through the login screen's fields, to the main menu. */
    static MainActivity toMain(AppHost host, String user, String password) {
        LoginActivity login = host.waitFor(LoginActivity.class, WAIT);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return host.waitFor(MainActivity.class, WAIT);
    }

    /** Taps the main menu's row of that name. */
    static void openMenu(AppHost host, MainActivity main, String name) {
        RecyclerView menu = main.findViewById(R.id.rvMainMenu);
        assertTrue(host.runUntil(() -> tapText(laidOut(menu), name), WAIT));
    }

    /** Lays a list out as a tall screen would, so its rows exist as views. */
    static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Taps the view showing the text, or the nearest of its parents that takes taps; false if none shows it. */
    static boolean tapText(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v != null && v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the form list row of that name. */
    static void tapForm(Activity create, String name) {
        pick(create.findViewById(R.id.list_create), name);
    }

    /** Taps the row of a list that shows the text. */
    static void pick(ListView list, String text) {
        assertTrue("no row " + text, pickShowing(list, text));
    }

    /** Taps the name field of a recipient row (it opens the row's search dialog). */
    static void tapRow(ListView list, int row) {
        list.getAdapter().getView(row, null, list).findViewById(R.id.edit_name).performClick();
    }

    /** The message of the app's open confirm dialog, or null. */
    static String confirmText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView tv = d == null || !d.isShowing() ? null : d.findViewById(R.id.txt_dialog);
        return tv == null ? null : tv.getText().toString();
    }

    /** Taps the row of a list that shows the text somewhere; false while no row does. */
    static boolean pickShowing(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) {
                return list.performItemClick(row, i, i);
            }
        }
        return false;
    }

    /** Chooses the entry showing the text in a drop-down field, as a tap on its list row does. */
    static void choose(AutoCompleteTextView field, String text) {
        android.widget.ListAdapter a = field.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, (android.view.ViewGroup) field.getParent());
            if (find(row, text) != null) {
                field.getOnItemClickListener().onItemClick(null, row, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Types into a field as a user does: it gets the focus first. */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** Picks a person in the open full-screen search dialog. */
    static void pickPerson(String name) {
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_search), name);
    }

    /** Taps OK in the app's open confirm dialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_click).performClick();
    }

    /** Closes the app's open alert (its message, as a user taps it away). */
    static void closeAlert() {
        ShadowDialog.getLatestDialog().findViewById(R.id.view_alert).performClick();
    }

    /** Sends from a send screen without signing (the signature dialog's cancel), to the memo status list. */
    static void sendUnsigned(AppHost host, AppCompatActivity screen) {
        screen.findViewById(R.id.rela_send).performClick();
        confirm();
        host.runUntil(() -> signature(screen) != null, WAIT);
        signature(screen).getDialog().findViewById(R.id.btn_signature_cancel).performClick();
        assertTrue(host.runUntil(() -> alertText() != null, WAIT));
        closeAlert();
        host.waitFor(MemoStatusActivity.class, WAIT);
    }

    private static DialogFragment signature(AppCompatActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogSignature && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** A small PNG in the app's files, as a gallery would hand it over. */
    static File png(Context context, String name) throws IOException {
        File f = new File(context.getFilesDir(), name);
        // a 1x1 PNG
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        Files.write(f.toPath(), png);
        return f;
    }

    /** Taps the add-picture button and answers the gallery the app opens with the picture, as the gallery would. */
    static void attachPicture(AppHost host, View button, File picture) {
        List<Intent> sent = host.outsideIntents();
        int before = sent.size();
        button.performClick();
        assertTrue(host.runUntil(() -> sent.size() > before, WAIT));
        host.answerOutside(sent.get(sent.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Runs until the screen has handled exactly these replies, given as "command=count" (e.g.
     * "2100=3"): a form's lookups arrive in any order and a late one would reset what was picked.
     */
    static void settled(AppHost host, Backend backend, Class<?> screen, String... counts) {
        BooleanSupplier done = () -> {
            for (String c : counts) {
                String[] kv = c.split("=");
                if (handled(backend, screen, kv[0]) != Integer.parseInt(kv[1])) {
                    return false;
                }
            }
            return true;
        };
        if (!host.runUntil(done, WAIT)) {
            StringBuilder seen = new StringBuilder();
            for (String c : counts) {
                seen.append(' ').append(c.split("=")[0]).append('=').append(handled(backend, screen, c.split("=")[0]));
            }
            throw new AssertionError(screen.getSimpleName() + " handled" + seen);
        }
    }

    /** Replies the screen has handled for a command, as the app's log (9900) tells the backend. */
    static int handled(Backend backend, Class<?> screen, String command) {
        int n = 0;
        synchronized (backend.store().appLog) {
            for (String line : backend.store().appLog) {
                if (line.contains(screen.getName() + "@") && line.endsWith(" " + command + ":" + Configs.Success)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The text of the latest app alert (dialog_alert's tv_message), or null. */
    static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView tv = d.findViewById(R.id.tv_message);
        return tv == null ? null : tv.getText().toString();
    }
}
