package com.renralin.memo.reports;

import static com.renralin.memo.reports.Steps.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.R;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import memohost.AppHost;
import memoserver.Backend;

/** The user's saved drafts from the main menu: search, open one filled, delete. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static ListView openDrafts(AppHost host) {
        DraftMemoActivity drafts = Steps.openMenu(host, "Draft memos", DraftMemoActivity.class);
        ListView lv = drafts.findViewById(R.id.listdraftmemo);
        host.runUntil(() -> lv.getAdapter() != null
                || drafts.findViewById(R.id.tv_massager).getVisibility() == View.VISIBLE, WAIT);
        return lv;
    }

    @Test
    public void aSearchedDraftOpensInItsFormFilled() {
        AppHost host = Steps.signIn(backend, "somchai", "Passw0rd1");
        ListView lv = openDrafts(host);
        assertEquals(Arrays.asList("Printer toner", "Year-end party"), Steps.rows(lv, R.id.text_formtest));

        ((EditText) host.current().findViewById(R.id.edt_search)).setText("party");
        assertEquals(Arrays.asList("Year-end party"), Steps.rows(lv, R.id.text_formtest));
        lv.performItemClick(lv.getChildAt(0), 0, 0);

        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
        assertEquals("11", form.getIntent().getBundleExtra("data").getString("memoId"));
        host.runUntil(() -> "Year-end party".equals(Steps.text(form, R.id.text_detail_prelist)), WAIT);
        assertEquals("Year-end party", Steps.text(form, R.id.text_detail_prelist));
    }

    @Test
    public void deletingEveryDraftLeavesTheServersMessage() {
        AppHost host = Steps.signIn(backend, "somchai", "Passw0rd1");
        ListView lv = openDrafts(host);
        DraftMemoActivity drafts = (DraftMemoActivity) host.current();
        SwipeRefreshLayout refresh = drafts.findViewById(R.id.swipe_refresh);

        for (String left : new String[]{"Year-end party", null}) {
            lv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
            Steps.dialog(host, R.id.dialog_click).findViewById(R.id.dialog_click).performClick();
            assertEquals("The draft was deleted", Steps.closeAlert(host));
            // the list reloads once the alert is closed
            host.runUntil(() -> !refresh.isRefreshing(), WAIT);
            if (left != null) {
                assertEquals(Arrays.asList(left), Steps.rows(lv, R.id.text_formtest));
            }
        }
        assertNull(backend.store().memo("12"));
        assertNull(backend.store().memo("11"));
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("No draft memo", Steps.text(drafts, R.id.tv_massager));
    }
}
