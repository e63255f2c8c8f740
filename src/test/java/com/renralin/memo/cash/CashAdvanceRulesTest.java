package com.renralin.memo.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renralin.memo.R;
import com.renralin.memo.cashadvance.CashAdvanceDetailActivity;
import com.renralin.memo.cashadvance.SearchCashAdvanceActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import memohost.AppHost;
import memoserver.Backend;

/** The advance detail's clear/detail/used-unused rules, and the search's dependent organisation pickers. */
@RunWith(RobolectricTestRunner.class)
public class CashAdvanceRulesTest {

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
    public void clearOnlyForTheWithdrawersPaidAdvanceAndAmountsByStatus() {
        // advance 2 (Anan's) is made paid too: paid, but not somchai's
        backend.store().advance("2").addProperty("advance_status_id", "2");
        AppHost host = CashFlow.signIn(backend, "somchai", "Passw0rd1");
        // memo -> advance: 7 -> 1 (somchai's, paid), 8 -> 2 (Anan's, paid), 9 -> 3 (less), 19 -> 6 (over paid)
        String[][] cases = {{"7", "VGG"}, {"8", "GGG"}, {"9", "GVV"}, {"19", "GVV"}};
        for (String[] c : cases) {
            Bundle data = new Bundle();
            data.putString("memo_id", c[0]);
            CashAdvanceDetailActivity detail = CashFlow.show(host, CashAdvanceDetailActivity.class, data);
            host.runUntil(() -> text(detail.getWindow().getDecorView(), R.id.advance_no).length() > 0, CashFlow.WAIT);
            String shown = "";
            for (int id : new int[]{R.id.view_btn_clear, R.id.btn_detail_top, R.id.view_used_unused}) {
                shown += detail.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G";
            }
            assertEquals("memo " + c[0], c[1], shown);
            String bath = " " + detail.getString(R.string.bath);
            if (c[0].equals("9")) {
                assertEquals(detail.getString(R.string.amount_spent) + " 18,500.00" + bath, text(detail.getWindow().getDecorView(), R.id.tv_used));
                assertEquals(detail.getString(R.string.amount_refund) + " 1,500.00" + bath, text(detail.getWindow().getDecorView(), R.id.tv_unused));
            } else if (c[0].equals("19")) {
                assertEquals(detail.getString(R.string.amount_requested) + " 600.00" + bath, text(detail.getWindow().getDecorView(), R.id.tv_unused));
            }
            detail.finish();
            host.runFor(50);
        }
    }

    @Test
    public void departmentNeedsADivisionSectionADepartmentAndAllClearsThem() {
        AppHost host = CashFlow.signIn(backend, "malee", "Malee2026");
        SearchCashAdvanceActivity search = CashFlow.show(host, SearchCashAdvanceActivity.class, new Bundle());
        CashFlow.settle(host);
        View s = search.getWindow().getDecorView();

        s.findViewById(R.id.select_department).performClick();
        host.runFor(50);
        assertEquals(search.getString(R.string.select_division), CashFlow.alertText());
        s.findViewById(R.id.select_section).performClick();
        host.runFor(50);
        assertEquals(search.getString(R.string.select_department), CashFlow.alertText());

        CashFlow.openPicker(host, s.findViewById(R.id.select_division));
        CashFlow.pick(host, "Administration");
        CashFlow.openPicker(host, s.findViewById(R.id.select_department));
        assertEquals(Arrays.asList(search.getString(R.string.all), "Accounting", "Human Resources"), CashFlow.pickerRows());
        CashFlow.pick(host, "Human Resources");
        CashFlow.openPicker(host, s.findViewById(R.id.select_section));
        assertEquals(Arrays.asList(search.getString(R.string.all), "Recruitment", "Payroll"), CashFlow.pickerRows());
        CashFlow.pick(host, "Payroll");
        assertEquals("Payroll", text(s, R.id.tv_section));

        String all = search.getString(R.string.all);
        CashFlow.openPicker(host, s.findViewById(R.id.select_department));
        CashFlow.pick(host, all);
        assertEquals(all, text(s, R.id.tv_section));
        CashFlow.openPicker(host, s.findViewById(R.id.select_department));
        CashFlow.pick(host, "Accounting");
        CashFlow.openPicker(host, s.findViewById(R.id.select_division));
        CashFlow.pick(host, all);
        assertEquals(all, text(s, R.id.tv_department));

        s.findViewById(R.id.btn_search).performClick();
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("", result.getStringExtra("division"));
        assertEquals("", result.getStringExtra("department"));
        assertEquals("", result.getStringExtra("section"));
    }
}
