package com.renralin.memo.creatememo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renralin.memo.AppTest;
import com.renralin.memo.MenuCreateMemo.CreateMemoActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.util.Configs;

import java.util.function.BooleanSupplier;

/** The steps only the create-memo tests take: the form list, rows found by their text, people, sending. */
abstract class CreateMemoCase extends AppTest {

    /** From the start to the main menu's "Create memo" row (the server's menu 2), once its forms are listed. */
    CreateMemoActivity toCreateMemo(String user, String password) {
        signIn(user, password);
        CreateMemoActivity create = openMenu("Create memo", CreateMemoActivity.class);
        ListView forms = create.findViewById(R.id.list_create);
        assertTrue(host.runUntil(() -> forms.getAdapter() != null && forms.getAdapter().getCount() > 0, WAIT));
        return create;
    }

    /** A new non-financial memo from the start, once all its lookups (formats, types, numbers, people) are in. */
    NonFinancialFormActivity newNonFinancial() {
        tapForm(toCreateMemo("anan", "Anan2026x"), "Non-financial memo");
        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
        // two rounds of approvers and of concurred+cc people (the type's and the subject mode's)
        settled(NonFinancialFormActivity.class, "2000=2", "2100=4", "1600=1");
        return form;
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
    static void tapRecipient(ListView list, int row) {
        list.getAdapter().getView(row, null, list).findViewById(R.id.edit_name).performClick();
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
    void pickPerson(String name) {
        pick(dialogWith(R.id.list_search).findViewById(R.id.list_search), name);
    }

    /** Sends from a send screen without signing (the signature dialog's cancel), to the memo status list. */
    void sendUnsigned(AppCompatActivity screen) {
        screen.findViewById(R.id.rela_send).performClick();
        confirm();
        skipSignature();
        closeAlert();
        host.waitFor(MemoStatusActivity.class, WAIT);
    }

    /**
     * Runs until the screen has handled exactly these replies, given as "command=count" (e.g.
     * "2100=3"): a form's lookups arrive in any order and a late one would reset what was picked.
     */
    void settled(Class<?> screen, String... counts) {
        BooleanSupplier done = () -> {
            for (String c : counts) {
                String[] kv = c.split("=");
                if (handled(screen, kv[0]) != Integer.parseInt(kv[1])) {
                    return false;
                }
            }
            return true;
        };
        if (!host.runUntil(done, WAIT)) {
            StringBuilder seen = new StringBuilder();
            for (String c : counts) {
                seen.append(' ').append(c.split("=")[0]).append('=').append(handled(screen, c.split("=")[0]));
            }
            throw new AssertionError(screen.getSimpleName() + " handled" + seen);
        }
    }

    /** Replies the screen has handled for a command, as the app's log (9900) tells the backend. */
    private int handled(Class<?> screen, String command) {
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
}
