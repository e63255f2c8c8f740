package com.renralin.memo.cash;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;
import com.renralin.memo.cashadvance.CashAdvanceDetailActivity;
import com.renralin.memo.cashadvance.CashAdvanceListActivity;
import com.renralin.memo.cashadvance.PaidDetailActivity;
import com.renralin.memo.cashadvance.SearchCashAdvanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import memohost.AppHost;
import memoserver.Backend;

/** The employee's job: find one of his advances, read its detail and what was paid and spent. */
@RunWith(RobolectricTestRunner.class)
public class CashAdvanceJobTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void employeeSearchesAnAdvanceAndReadsItsDetailAndPaidDetail() {
        AppHost host = CashFlow.signIn(backend, "malee", "Malee2026");
        CashAdvanceListActivity listScreen = CashFlow.openMenu(host, 5, CashAdvanceListActivity.class);
        RecyclerView list = listScreen.findViewById(R.id.rv_cash_advance);
        host.runUntil(() -> list.getAdapter() != null, CashFlow.WAIT);
        assertEquals(2, list.getAdapter().getItemCount());

        listScreen.findViewById(R.id.btn_search).performClick();
        SearchCashAdvanceActivity search = host.waitFor(SearchCashAdvanceActivity.class, CashFlow.WAIT);
        CashFlow.settle(host);
        CashFlow.openPicker(host, search.findViewById(R.id.select_division));
        CashFlow.pick(host, "Sales");
        CashFlow.openPicker(host, search.findViewById(R.id.select_department));
        CashFlow.pick(host, "Domestic Sales");
        CashFlow.openPicker(host, search.findViewById(R.id.select_section));
        CashFlow.pick(host, "South Region");
        CashFlow.openPicker(host, search.findViewById(R.id.select_type));
        CashFlow.pick(host, "Travel");
        CashFlow.openPicker(host, search.findViewById(R.id.select_status));
        CashFlow.pick(host, "Clearing to check");
        ((EditText) search.findViewById(R.id.edt_search)).setText("ADV");
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(CashAdvanceListActivity.class, CashFlow.WAIT);
        host.runUntil(() -> list.getAdapter().getItemCount() == 1, CashFlow.WAIT);

        CashFlow.tapRow(host, list, 0);
        CashAdvanceDetailActivity detail = host.waitFor(CashAdvanceDetailActivity.class, CashFlow.WAIT);
        View d = detail.getWindow().getDecorView();
        host.runUntil(() -> "ADV-RNL-0003".equals(text(d, R.id.advance_no)), CashFlow.WAIT);
        assertEquals("20,000.00", text(d, R.id.sum_amount));
        assertEquals(detail.getString(R.string.amount_refund) + " 1,500.00 " + detail.getString(R.string.bath),
                text(d, R.id.tv_unused));

        d.findViewById(R.id.btn_detail_top).performClick();
        PaidDetailActivity paid = host.waitFor(PaidDetailActivity.class, CashFlow.WAIT);
        View p = paid.getWindow().getDecorView();
        host.runUntil(() -> "ADV-RNL-0003".equals(text(p, R.id.advance_no)), CashFlow.WAIT);
        assertEquals(paid.getString(R.string.lees_than_paid), text(p, R.id.tv_paid_status));
        assertEquals("18,500.00", text(p, R.id.sum_amount));
        assertEquals("1,500.00", text(p, R.id.tv_unused));
    }
}
