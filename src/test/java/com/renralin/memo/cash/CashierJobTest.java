package com.renralin.memo.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renralin.memo.R;
import com.renralin.memo.cashier.CashierActivity;
import com.renralin.memo.cashier.CashierHistoryActivity;
import com.renralin.memo.cashier.ConfirmPageActivity;
import com.renralin.memo.cashier.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import memohost.AppHost;
import memoserver.Backend;

/** The cashier's job: find an advance that waits, confirm its payment, see it in the history. */
@RunWith(RobolectricTestRunner.class)
public class CashierJobTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void cashierSearchesConfirmsAPaymentAndSeesItInTheHistory() {
        AppHost host = CashFlow.signIn(backend, "nida", "Nida2026x");
        CashierActivity cashier = CashFlow.openMenu(host, 7, CashierActivity.class);
        ListView list = cashier.findViewById(R.id.list_cashier);
        host.runUntil(() -> list.getAdapter() != null, CashFlow.WAIT);
        assertEquals(7, list.getAdapter().getCount());
        // scrolling down the list hides the home button, scrolling back up shows it
        NestedScrollView scroll = cashier.findViewById(R.id.scrollview_cashier);
        scroll.scrollTo(0, 300);
        assertEquals(View.GONE, cashier.findViewById(R.id.fabBtn).getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.fabBtn).getVisibility());

        // search: status "Wait for payment" and a keyword
        cashier.findViewById(R.id.btn_search).performClick();
        SearchActivity search = host.waitFor(SearchActivity.class, CashFlow.WAIT);
        // the status dialog lists what has arrived when it opens: opened again until it is there
        host.runUntil(() -> {
            search.findViewById(R.id.rela_statue).performClick();
            ListView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogtype);
            if (statuses.getAdapter().getCount() > 0) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        }, CashFlow.WAIT);
        CashFlow.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogtype), 0);
        assertEquals("Wait for payment", ((TextView) search.findViewById(R.id.txt_status)).getText().toString());
        ((EditText) search.findViewById(R.id.edt_search_subject)).setText(" 0002 ");
        search.findViewById(R.id.bnt_search).performClick();
        host.waitFor(CashierActivity.class, CashFlow.WAIT);
        host.runUntil(() -> list.getAdapter().getCount() == 1, CashFlow.WAIT);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ADV-RNL-0002", ((TextView) row.findViewById(R.id.advance_no)).getText().toString());

        // the detail: waiting for payment shows no amounts, only comment and confirm
        CashFlow.tapRow(list, 0);
        ConfirmPageActivity confirm = host.waitFor(ConfirmPageActivity.class, CashFlow.WAIT);
        host.runUntil(() -> "ADV-RNL-0002".contentEquals(((TextView) confirm.findViewById(R.id.txt_advance_no)).getText()), CashFlow.WAIT);
        assertEquals("4,800.00", ((TextView) confirm.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals(View.GONE, confirm.findViewById(R.id.real_monny).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.bnt_confirm).getVisibility());

        ((EditText) confirm.findViewById(R.id.edit_comment)).setText("Paid in cash");
        confirm.findViewById(R.id.bnt_confirm).performClick();
        CashFlow.tapInDialog(host, R.id.dialog_click);
        host.runUntil(() -> confirm.getString(R.string.complete).equals(CashFlow.alertText()), CashFlow.WAIT);
        CashFlow.tapInDialog(host, R.id.view_alert);
        CashierActivity again = host.waitFor(CashierActivity.class, CashFlow.WAIT);
        assertTrue(again != cashier);

        JsonObject adv = backend.store().advance("2");
        assertEquals("2", adv.get("advance_status_id").getAsString());
        JsonArray history = adv.getAsJsonArray("history");
        JsonObject last = history.get(history.size() - 1).getAsJsonObject();
        assertEquals("Payment", last.get("advance_status").getAsString());
        assertEquals("Paid in cash", last.get("remark").getAsString());

        // the same advance now shows as paid, and its history holds the payment
        ListView list2 = again.findViewById(R.id.list_cashier);
        host.runUntil(() -> list2.getAdapter() != null, CashFlow.WAIT);
        int position = 0;
        while (!"ADV-RNL-0002".contentEquals(((TextView) list2.getAdapter().getView(position, null, list2)
                .findViewById(R.id.advance_no)).getText())) {
            position++;
        }
        CashFlow.tapRow(list2, position);
        ConfirmPageActivity paid = host.waitFor(ConfirmPageActivity.class, CashFlow.WAIT);
        host.runUntil(() -> paid.findViewById(R.id.bnt_confirm).getVisibility() == View.GONE, CashFlow.WAIT);
        paid.findViewById(R.id.btn_history).performClick();
        CashierHistoryActivity historyScreen = host.waitFor(CashierHistoryActivity.class, CashFlow.WAIT);
        ListView rows = historyScreen.findViewById(R.id.list_history);
        host.runUntil(() -> rows.getAdapter() != null, CashFlow.WAIT);
        View lastRow = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals("Payment", ((TextView) lastRow.findViewById(R.id.txt_advance_status)).getText().toString());
        assertEquals("Paid in cash", ((TextView) lastRow.findViewById(R.id.txt_remark)).getText().toString());
    }
}
