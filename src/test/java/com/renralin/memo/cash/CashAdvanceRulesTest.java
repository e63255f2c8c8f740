/*
 * Opens the advance detail straight from a memo id for four advances and checks which of its three
 * parts are shown and which amount lines appear for each status. It also checks that the search
 * screen's department and section pickers refuse to open until their parent is chosen, list only
 * that parent's children, and are reset to All when a parent changes. All is sent back as an empty
 * string.
 */
package com.renralin.memo.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renralin.memo.R;
import com.renralin.memo.cashadvance.CashAdvanceDetailActivity;
import com.renralin.memo.cashadvance.SearchCashAdvanceActivity;

import java.util.Arrays;

import org.junit.Test;

/** The advance detail's clear/detail/used-unused rules, and the search's dependent organisation pickers. */
public class CashAdvanceRulesTest extends CashCase {

    @Test
    public void clearOnlyForTheWithdrawersPaidAdvanceAndAmountsByStatus() {
        // advance 2 (Anan's) is made paid too: paid, but not somchai's
        backend.store().advance("2").addProperty("advance_status_id", "2");
        signIn("somchai", "Passw0rd1");
        // memo -> advance: 7 -> 1 (somchai's, paid), 8 -> 2 (Anan's, paid), 9 -> 3 (less), 19 -> 6 (over paid)
        String[][] cases = {{"7", "VGG"}, {"8", "GGG"}, {"9", "GVV"}, {"19", "GVV"}};
        for (String[] c : cases) {
            Bundle data = new Bundle();
            data.putString("memo_id", c[0]);
            CashAdvanceDetailActivity detail = show(CashAdvanceDetailActivity.class, data);
            // A non-empty advance number means the detail's reply has arrived and the visibilities
            // are final.
            host.runUntil(() -> text(detail, R.id.advance_no).length() > 0, WAIT);
            String shown = "";
            for (int id : new int[]{R.id.view_btn_clear, R.id.btn_detail_top, R.id.view_used_unused}) {
                shown += detail.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G";
            }
            assertEquals("memo " + c[0], c[1], shown);
            String bath = " " + detail.getString(R.string.bath);
            // Memo 9 (paid less than requested) shows 18,500.00 spent and 1,500.00 to refund; memo
            // 19 (over paid) shows the requested 600.00 in the unused line.
            if (c[0].equals("9")) {
                assertEquals(detail.getString(R.string.amount_spent) + " 18,500.00" + bath, text(detail, R.id.tv_used));
                assertEquals(detail.getString(R.string.amount_refund) + " 1,500.00" + bath, text(detail, R.id.tv_unused));
            } else if (c[0].equals("19")) {
                assertEquals(detail.getString(R.string.amount_requested) + " 600.00" + bath, text(detail, R.id.tv_unused));
            }
            // Closing the detail and letting the looper run means the next case opens its screen
            // from the one below.
            detail.finish();
            host.runFor(50);
        }
    }

    @Test
    public void departmentNeedsADivisionSectionADepartmentAndAllClearsThem() {
        signIn("malee", "Malee2026");
        SearchCashAdvanceActivity search = show(SearchCashAdvanceActivity.class, new Bundle());
        settle();
        View s = search.getWindow().getDecorView();

        // With no division chosen, tapping the department picker shows an alert asking for a
        // division instead of a list.
        s.findViewById(R.id.select_department).performClick();
        host.runFor(50);
        assertEquals(search.getString(R.string.select_division), alertText());
        s.findViewById(R.id.select_section).performClick();
        host.runFor(50);
        assertEquals(search.getString(R.string.select_department), alertText());

        pickFrom(s.findViewById(R.id.select_division), "Administration");
        s.findViewById(R.id.select_department).performClick();
        // The department list starts with All, followed only by the chosen division's departments.
        assertEquals(Arrays.asList(search.getString(R.string.all), "Accounting", "Human Resources"), pickerRows());
        pick("Human Resources");
        s.findViewById(R.id.select_section).performClick();
        assertEquals(Arrays.asList(search.getString(R.string.all), "Recruitment", "Payroll"), pickerRows());
        pick("Payroll");
        assertEquals("Payroll", text(s, R.id.tv_section));

        String all = search.getString(R.string.all);
        // Setting the department back to All also resets the section to All.
        pickFrom(s.findViewById(R.id.select_department), all);
        assertEquals(all, text(s, R.id.tv_section));
        pickFrom(s.findViewById(R.id.select_department), "Accounting");
        pickFrom(s.findViewById(R.id.select_division), all);
        assertEquals(all, text(s, R.id.tv_department));

        s.findViewById(R.id.btn_search).performClick();
        Intent result = shadowOf(search).getResultIntent();
        // All is returned as an empty string in each of the three extras.
        assertEquals("", result.getStringExtra("division"));
        assertEquals("", result.getStringExtra("department"));
        assertEquals("", result.getStringExtra("section"));
    }
}
