/*
 * Takes a cashier through the payment flow. The cashier list loads seven rows, its home button
 * hides while scrolled, and the search screen filters by status and keyword down to one advance.
 * That advance's confirm page pays it with a comment. The backend's stored advance is checked for
 * the new status and history entry, then the reloaded list, the now-paid detail and the history
 * screen are checked for the same payment.
 */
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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The cashier's job: find an advance that waits, confirm its payment, see it in the history. */
public class CashierJobTest extends CashCase {

    @Test
    public void cashierSearchesConfirmsAPaymentAndSeesItInTheHistory() {
        signIn("nida", "Nida2026x");
        CashierActivity cashier = openMenu("Cashier", CashierActivity.class);
        ListView list = cashier.findViewById(R.id.list_cashier);
        host.runUntil(() -> list.getAdapter() != null, WAIT);
        // The cashier sees seven advances before any search.
        assertEquals(7, list.getAdapter().getCount());
        // scrolling down the list hides the home button, scrolling back up shows it
        NestedScrollView scroll = cashier.findViewById(R.id.scrollview_cashier);
        // Scrolling down by 300 px hides the home button, and scrolling back to 0 shows it again.
        scroll.scrollTo(0, 300);
        assertEquals(View.GONE, cashier.findViewById(R.id.fabBtn).getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.fabBtn).getVisibility());

        // search: status "Wait for payment" and a keyword
        cashier.findViewById(R.id.btn_search).performClick();
        SearchActivity search = host.waitFor(SearchActivity.class, WAIT);
        // the status dialog lists what has arrived when it opens: opened again until it is there
        host.runUntil(() -> {
            search.findViewById(R.id.rela_statue).performClick();
            ListView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogtype);
            if (statuses.getAdapter().getCount() > 0) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        }, WAIT);
        // Row 0 of the status list is "Wait for payment".
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogtype), 0);
        assertEquals("Wait for payment", text(search, R.id.txt_status));
        ((EditText) search.findViewById(R.id.edt_search_subject)).setText(" 0002 ");
        search.findViewById(R.id.bnt_search).performClick();
        host.waitFor(CashierActivity.class, WAIT);
        host.runUntil(() -> list.getAdapter().getCount() == 1, WAIT);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ADV-RNL-0002", text(row, R.id.advance_no));

        // the detail: waiting for payment shows no amounts, only comment and confirm
        tapRow(list, 0);
        ConfirmPageActivity confirm = host.waitFor(ConfirmPageActivity.class, WAIT);
        // getText returns a CharSequence, so contentEquals compares it with the expected number.
        host.runUntil(() -> "ADV-RNL-0002".contentEquals(((TextView) confirm.findViewById(R.id.txt_advance_no)).getText()), WAIT);
        assertEquals("4,800.00", text(confirm, R.id.txt_amount));
        // While the advance waits for payment, the money block is gone and the confirm button is
        // shown.
        assertEquals(View.GONE, confirm.findViewById(R.id.real_monny).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.bnt_confirm).getVisibility());

        ((EditText) confirm.findViewById(R.id.edit_comment)).setText("Paid in cash");
        confirm.findViewById(R.id.bnt_confirm).performClick();
        // The first dialog tap confirms the payment; the second, after the completion alert
        // appears, closes that alert.
        tapInDialog(R.id.dialog_click);
        host.runUntil(() -> confirm.getString(R.string.complete).equals(alertShown()), WAIT);
        tapInDialog(R.id.view_alert);
        CashierActivity again = host.waitFor(CashierActivity.class, WAIT);
        // A new cashier screen instance is opened after the payment, so its list is reloaded.
        assertTrue(again != cashier);

        JsonObject adv = backend.store().advance("2");
        // Status id "2" after payment, and the newest history entry records the payment with the
        // cashier's comment.
        assertEquals("2", adv.get("advance_status_id").getAsString());
        JsonArray history = adv.getAsJsonArray("history");
        JsonObject last = history.get(history.size() - 1).getAsJsonObject();
        assertEquals("Payment", last.get("advance_status").getAsString());
        assertEquals("Paid in cash", last.get("remark").getAsString());

        // the same advance now shows as paid, and its history holds the payment
        ListView list2 = again.findViewById(R.id.list_cashier);
        host.runUntil(() -> list2.getAdapter() != null, WAIT);
        // The reloaded list is searched row by row for the paid advance instead of assuming its
        // position.
        int position = 0;
        while (!"ADV-RNL-0002".contentEquals(((TextView) list2.getAdapter().getView(position, null, list2)
                .findViewById(R.id.advance_no)).getText())) {
            position++;
        }
        tapRow(list2, position);
        ConfirmPageActivity paid = host.waitFor(ConfirmPageActivity.class, WAIT);
        // Once the advance is paid, its confirm page hides the confirm button.
        host.runUntil(() -> paid.findViewById(R.id.bnt_confirm).getVisibility() == View.GONE, WAIT);
        paid.findViewById(R.id.btn_history).performClick();
        CashierHistoryActivity historyScreen = host.waitFor(CashierHistoryActivity.class, WAIT);
        ListView rows = historyScreen.findViewById(R.id.list_history);
        host.runUntil(() -> rows.getAdapter() != null, WAIT);
        // The last row of the history list is the newest entry, the payment just made.
        View lastRow = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        assertEquals("Payment", text(lastRow, R.id.txt_advance_status));
        assertEquals("Paid in cash", text(lastRow, R.id.txt_remark));
    }
}
