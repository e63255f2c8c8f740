/*
 * Checks two rules of the memo-status screens against the app's own adapter and detail activity.
 * The first test builds one row per status id from JSON. It lets the adapter choose and bind a
 * holder for each row, clicks each row, and records the memo id and type handed to the click
 * listener. The second test logs an account in against the backend and stores that login in shared
 * preferences and the Configs statics. It then opens the detail activity through AppHost and
 * checks which forms are visible for each memo and row type.
 */
package com.renralin.memo.memostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.adapter.MemoStatusAdapter;
import com.renralin.memo.memostatus.model.MemoStatus;
import com.renralin.memo.util.Configs;
import com.renralin.memo.util.HttpRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import memohost.AppHost;
import memoserver.Req;

/** The rules the memo-status jobs rest on: row kind per status, the detail's forms per status and role. */
public class MemoStatusRulesTest extends MemoStatusCase {

    @Test
    public void statusIdGivesTheRowKindAndTheDetailType() {
        // status id -> holder, type the row hands to the detail screen
        String[][] table = {
                {"4", "ApproveViewHolder", "4"}, {"3", "WaitApproveViewHolder", "3"},
                {"1", "WaitAgreeViewHolder", "1"}, {"20", "WaitAgreeViewHolder", "1"}, {"21", "WaitAgreeViewHolder", "1"},
                {"6", "TerminateViewHolder", "6"}, {"5", "DisapproveViewHolder", "5"},
                {"2", "DisagreeViewHolder", "2"}, {"19", "DisagreeViewHolder", "2"},
                {"8", "DeleteViewHolder", "2"}, {"9", "DeleteViewHolder", "2"},
                {"7", "WaitingForAcknowledgement", "2"}, {"10", "WaitingForAcknowledgement", "2"},
                {"15", "WaitingForAcknowledgement", "2"}, {"17", "WaitingForAcknowledgement", "2"},
                {"18", "WaitingForAcknowledgement", "2"}, {"99", "WaitingForAcknowledgement", "2"}};
        List<MemoStatus> rows = new ArrayList<>();
        for (String[] t : table) {
            // memo_id is "m" plus the status id, so a recorded click such as "m20:1" pins both
            // which row fired and the type it passed. show_resent_button is "1" on every row,
            // which is why the approve row's resend button is expected to be visible.
            rows.add(new Gson().fromJson("{\"memo_id\":\"m" + t[0] + "\",\"memo_form_id\":\"2\",\"memo_status_id\":\"" + t[0]
                    + "\",\"show_view_icon\":\"0\",\"memo_favorite_status\":\"0\",\"show_resent_button\":\"1\"}", MemoStatus.class));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wrapping the activity in AppTheme lets the row layouts resolve their theme attributes
        // when inflated.
        Context context = new ContextThemeWrapper(activity, R.style.AppTheme);
        MemoStatusAdapter adapter = new MemoStatusAdapter(context, rows);
        // Each row is clicked exactly once and in table order, so index i of this list belongs to
        // table row i.
        List<String> clicked = new ArrayList<>();
        adapter.setOnMemoStatusClickListener(new MemoStatusAdapter.OnMemoStatusClickListener() {
            public void onMemoClick(String memoId, String type) {
                clicked.add(memoId + ":" + type);
            }

            public void onResendClick(String memoId) {
            }

            public void onStartClick(String memoId) {
            }
        });
        // A RecyclerView with a layout manager serves as the parent that onCreateViewHolder
        // inflates against.
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        for (int i = 0; i < table.length; i++) {
            // getItemViewType(i) decides the holder class, so the assertion below checks the
            // mapping from status to row kind.
            RecyclerView.ViewHolder h = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(h, i);
            // The status id is the assertion message, so a failure names the offending row.
            assertEquals(table[i][0], table[i][1], h.getClass().getSimpleName());
            h.itemView.findViewById(R.id.view_memo).performClick();
            // For example, the row for status 20 must report "m20:1".
            assertEquals("m" + table[i][0] + ":" + table[i][2], clicked.get(i));
            if (h.getClass().getSimpleName().equals("ApproveViewHolder")) {
                assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.btn_resend).getVisibility());
            }
        }
        // one alert for the unknown id
        assertNotNull(ShadowDialog.getLatestDialog());
        // Exactly one shown dialog across all seventeen bound rows.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Opens the detail directly as the employee would from a row of the given type. */
    private Activity detailAs(String user, String password, String empId, String memoId, String type) {
        // Form-encoded login command 0100. Req.parse and backend.call answer it directly, without
        // an HTTP round trip.
        String body = "command=0100&username=" + user + "&password=" + password + "&device_token=t1&push_token=p1&device_type=android&language=en";
        JsonObject login = backend.call(Req.parse("application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8)));
        assertEquals("0100", login.get("command").getAsString());
        // commit writes synchronously, so the login and flag are in place before the detail
        // activity is built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("memo_prefs", 0).edit()
                .putString("login", login.toString()).putBoolean("isLogin", true).commit();
        // These are process-wide statics: each call overwrites them, so the latest detailAs call
        // decides the employee and the URL.
        Configs.EMP_ID = empId;
        Configs.COMPANY_ID = "1";
        HttpRequest.URL = backend.url();
        Bundle data = new Bundle();
        data.putString("id", memoId);
        data.putString("type", type);
        // The memo id and row type travel inside a Bundle stored under the extra "data".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoStatusDetailActivity.class).putExtra("data", data);
        // Each call builds a fresh AppHost and assigns it to the shared field.
        host = AppHost.open(intent);
        detail();
        return host.current();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void detailFormsFollowStatusRoleAndRowType() {
        // A BCC entry is added to memo 13 before any screen opens, so the sender's view of that
        // memo has a name to show.
        backend.store().memo("13").add("bcc", JsonParser.parseString("[{\"emp_com_id\":\"E1004\",\"group\":\"0\",\"group_id\":\"\"}]"));
        // the approver, from a wait-approve row: approve form and add-CC; nothing of the sender's
        Activity a = detailAs("malee", "Malee2026", "102", "3", "3");
        assertTrue(shown(a, R.id.bottom_form_wait_approve) && shown(a, R.id.ButtonAddCc));
        assertTrue(!shown(a, R.id.bottom_cancel) && !shown(a, R.id.bottom_form_wait_agree) && !shown(a, R.id.layout_attach_file));
        // the same memo from another kind of row: no approve form, no add-CC
        a = detailAs("malee", "Malee2026", "102", "3", "2");
        assertTrue(!shown(a, R.id.bottom_form_wait_approve) && !shown(a, R.id.ButtonAddCc));
        // a concurred person on a waiting memo: the agree form; no CC gives "-"
        a = detailAs("malee", "Malee2026", "102", "2", "1");
        assertTrue(shown(a, R.id.bottom_form_wait_agree) && !shown(a, R.id.bottom_form_wait_approve));
        assertEquals("-", text(a, R.id.tv_cc));
        // the sender of a waiting memo: cancel and add files, not approve; he alone sees the BCC
        a = detailAs("anan", "Anan2026x", "105", "13", "3");
        assertTrue(shown(a, R.id.bottom_cancel) && shown(a, R.id.layout_attach_file) && !shown(a, R.id.bottom_form_wait_approve));
        assertTrue(shown(a, R.id.layout_bcc));
        assertEquals("Nida Kaewmanee", text(a, R.id.tv_bcc));
        // the sender of a disagreed memo: revise and copy
        a = detailAs("anan", "Anan2026x", "105", "4", "2");
        assertTrue(shown(a, R.id.btn_revise) && shown(a, R.id.btn_copy_approve) && !shown(a, R.id.bottom_cancel));
    }
}
