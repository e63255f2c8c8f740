/*
 * Walks an employee through the cash-advance screens. The list loads two advances, and the search
 * screen narrows it to one using five pickers and a keyword. Tapping that advance opens its detail
 * and then its paid detail, whose figures are checked. Each screen fills itself from the server
 * after it opens, so every read first polls until the expected count or advance number appears.
 */
package com.renralin.memo.cash;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;
import com.renralin.memo.cashadvance.CashAdvanceDetailActivity;
import com.renralin.memo.cashadvance.CashAdvanceListActivity;
import com.renralin.memo.cashadvance.PaidDetailActivity;
import com.renralin.memo.cashadvance.SearchCashAdvanceActivity;

import org.junit.Test;

/** The employee's job: find one of his advances, read its detail and what was paid and spent. */
public class CashAdvanceJobTest extends CashCase {

    @Test
    public void employeeSearchesAnAdvanceAndReadsItsDetailAndPaidDetail() {
        signIn("malee", "Malee2026");
        CashAdvanceListActivity listScreen = openMenu("Cash advance list", CashAdvanceListActivity.class);
        RecyclerView list = listScreen.findViewById(R.id.rv_cash_advance);
        // The adapter is only set once the list's first reply has arrived.
        host.runUntil(() -> list.getAdapter() != null, WAIT);
        assertEquals(2, list.getAdapter().getItemCount());

        listScreen.findViewById(R.id.btn_search).performClick();
        SearchCashAdvanceActivity search = host.waitFor(SearchCashAdvanceActivity.class, WAIT);
        settle();
        // Pickers are filled from division down to section, because the department and section
        // pickers need their parent chosen first.
        pickFrom(search.findViewById(R.id.select_division), "Sales");
        pickFrom(search.findViewById(R.id.select_department), "Domestic Sales");
        pickFrom(search.findViewById(R.id.select_section), "South Region");
        pickFrom(search.findViewById(R.id.select_type), "Travel");
        pickFrom(search.findViewById(R.id.select_status), "Clearing to check");
        ((EditText) search.findViewById(R.id.edt_search)).setText("ADV");
        search.findViewById(R.id.btn_search).performClick();
        // The search returns to the same list screen, so list still refers to its RecyclerView and
        // only its item count is awaited.
        host.waitFor(CashAdvanceListActivity.class, WAIT);
        host.runUntil(() -> list.getAdapter().getItemCount() == 1, WAIT);

        tapRow(list, 0);
        CashAdvanceDetailActivity detail = host.waitFor(CashAdvanceDetailActivity.class, WAIT);
        View d = detail.getWindow().getDecorView();
        host.runUntil(() -> "ADV-RNL-0003".equals(text(d, R.id.advance_no)), WAIT);
        // The advance requested 20,000.00 and 1,500.00 of it is to be refunded, so 18,500.00 was
        // spent.
        assertEquals("20,000.00", text(d, R.id.sum_amount));
        assertEquals(detail.getString(R.string.amount_refund) + " 1,500.00 " + detail.getString(R.string.bath),
                text(d, R.id.tv_unused));

        d.findViewById(R.id.btn_detail_top).performClick();
        PaidDetailActivity paid = host.waitFor(PaidDetailActivity.class, WAIT);
        View p = paid.getWindow().getDecorView();
        host.runUntil(() -> "ADV-RNL-0003".equals(text(p, R.id.advance_no)), WAIT);
        // The spent 18,500.00 is below the 20,000.00 requested, so the paid detail shows the
        // less-than-paid status.
        assertEquals(paid.getString(R.string.lees_than_paid), text(p, R.id.tv_paid_status));
        assertEquals("18,500.00", text(p, R.id.sum_amount));
        assertEquals("1,500.00", text(p, R.id.tv_unused));
    }
}
