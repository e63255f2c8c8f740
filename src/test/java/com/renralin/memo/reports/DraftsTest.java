/*
 * Drives the drafts screen from the main menu for a signed-in user whose seeded drafts are
 * "Printer toner" and "Year-end party". openDrafts waits until the list has an adapter or the
 * empty message shows. One test filters the list and opens a draft into its form. The other
 * deletes both drafts, then checks the backend store and the empty screen.
 */
package com.renralin.memo.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renralin.memo.AppTest;
import com.renralin.memo.R;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;

import org.junit.Test;

import java.util.Arrays;

/** The user's saved drafts from the main menu: search, open one filled, delete. */
public class DraftsTest extends AppTest {

    private ListView openDrafts() {
        DraftMemoActivity drafts = openMenu("Draft memos", DraftMemoActivity.class);
        ListView lv = drafts.findViewById(R.id.listdraftmemo);
        // Either outcome ends the wait. The boolean from runUntil is not checked, so a timeout
        // only surfaces in the assertions that follow.
        host.runUntil(() -> lv.getAdapter() != null
                || drafts.findViewById(R.id.tv_massager).getVisibility() == View.VISIBLE, WAIT);
        return lv;
    }

    @Test
    public void aSearchedDraftOpensInItsFormFilled() {
        signIn("somchai", "Passw0rd1");
        ListView lv = openDrafts();
        assertEquals(Arrays.asList("Printer toner", "Year-end party"), rows(lv, R.id.text_formtest));

        ((EditText) host.current().findViewById(R.id.edt_search)).setText("party");
        assertEquals(Arrays.asList("Year-end party"), rows(lv, R.id.text_formtest));
        // Position 0 of the filtered list is the remaining draft.
        lv.performItemClick(lv.getChildAt(0), 0, 0);

        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
        // The draft opens with memo id 11 in its data bundle.
        assertEquals("11", form.getIntent().getBundleExtra("data").getString("memoId"));
        // The form fills its fields after loading, so the test waits for the title before
        // asserting it.
        host.runUntil(() -> "Year-end party".equals(text(form, R.id.text_detail_prelist)), WAIT);
        assertEquals("Year-end party", text(form, R.id.text_detail_prelist));
    }

    @Test
    public void deletingEveryDraftLeavesTheServersMessage() {
        signIn("somchai", "Passw0rd1");
        ListView lv = openDrafts();
        DraftMemoActivity drafts = (DraftMemoActivity) host.current();
        SwipeRefreshLayout refresh = drafts.findViewById(R.id.swipe_refresh);

        // Two passes, each deleting the top row. After the first pass "Year-end party" remains;
        // null marks the second pass, where no row is left to compare.
        for (String left : new String[]{"Year-end party", null}) {
            lv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
            confirm();
            assertEquals("The draft was deleted", closeAlert());
            // the list reloads once the alert is closed
            host.runUntil(() -> !refresh.isRefreshing(), WAIT);
            if (left != null) {
                assertEquals(Arrays.asList(left), rows(lv, R.id.text_formtest));
            }
        }
        // Both draft memos, 12 and 11, must be gone from the backend store.
        assertNull(backend.store().memo("12"));
        assertNull(backend.store().memo("11"));
        // With no drafts left, the refresh layout is hidden and the server's message takes its
        // place.
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("No draft memo", text(drafts, R.id.tv_massager));
    }
}
