/*
 * Opens the cashier's confirm page for several memos and checks which of five views each one shows
 * and, for two of them, the amounts. A second test presses confirm with no comment and checks both
 * the alert and the stored advance status. Every page comes from open, which waits for the advance
 * number to fill, so checks only run on loaded data.
 */
package com.renralin.memo.cash;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renralin.memo.R;
import com.renralin.memo.cashier.ConfirmPageActivity;

import org.junit.Test;

/** The cashier's confirm page: which amounts and actions each advance status shows, and the comment rule. */
public class ConfirmPageRulesTest extends CashCase {

    private ConfirmPageActivity open(String memoId) {
        Bundle data = new Bundle();
        data.putString("memoId", memoId);
        data.putBoolean("isCashier", true);
        ConfirmPageActivity page = show(ConfirmPageActivity.class, data);
        TextView advanceNo = page.findViewById(R.id.txt_advance_no);
        // The advance number is filled once the page's data has arrived. Reading visibility before
        // then would see the layout's starting state, not the status rules.
        host.runUntil(() -> advanceNo.getText().length() > 0, WAIT);
        return page;
    }

    /** "V"/"G" for used, returned, over, comment and confirm. */
    private static String shown(ConfirmPageActivity page) {
        StringBuilder b = new StringBuilder();
        // The id order fixes the letter order, so "VGVVV" reads as used shown, returned hidden,
        // and over, comment and confirm shown.
        for (int id : new int[]{R.id.real_monny, R.id.real_monnyend, R.id.real_over, R.id.liner_comment, R.id.bnt_confirm}) {
            b.append(page.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G");
        }
        return b.toString();
    }

    @Test
    public void fieldsFollowTheAdvanceStatus() {
        signIn("nida", "Nida2026x");
        // memo -> advance status: 8 -> 1, 7 -> 2, 9 -> 3, 18 -> 4, 17 -> 5, 19 -> 6
        String[][] cases = {{"8", "GGGVV"}, {"7", "GGGGG"}, {"9", "VVGVV"}, {"18", "VVGGG"}, {"17", "VGVVV"}, {"19", "VGVGG"}};
        for (String[] c : cases) {
            ConfirmPageActivity page = open(c[0]);
            assertEquals("memo " + c[0], c[1], shown(page));
            if (c[0].equals("9")) {
                assertEquals("18,500.00", text(page, R.id.txt_mony));
                assertEquals("1,500.00", text(page, R.id.txt_monyend));
            } else if (c[0].equals("17")) {
                assertEquals("800.00", text(page, R.id.txt_Over));
            }
            // Finishing the page and running the host briefly lets the next memo open on a new
            // page.
            page.finish();
            host.runFor(50);
        }
    }

    @Test
    public void confirmingNeedsAComment() {
        signIn("nida", "Nida2026x");
        ConfirmPageActivity page = open("8");
        page.findViewById(R.id.bnt_confirm).performClick();
        host.runFor(50);
        assertEquals(page.getString(R.string.please_details), alertText());
        // The advance read back still has status "1", so the refused confirm left it unchanged.
        assertEquals("1", backend.store().advance("2").get("advance_status_id").getAsString());
    }
}
