/*
 * Checks the reimbursement form's running total and the alert that each press of submit gives as
 * fields are filled one at a time, then submits a valid form and reads the stored advance. Before
 * each test, openForm signs in, shows the form with isReimbursement set, and waits for the
 * requester list. Because submit returns whatever alert shows, a test can walk the checks in
 * order: each field it fills moves the first failing check one step further.
 */
package com.renralin.memo.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.R;
import com.renralin.memo.reimbursementform.ReimbursementFormActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The reimbursement form's total, its checks in order, and the rows it sends. */
public class ReimbursementRulesTest extends CashCase {

    private ReimbursementFormActivity form;

    @Before
    public void openForm() {
        signIn("malee", "Malee2026");
        Bundle data = new Bundle();
        data.putBoolean("isReimbursement", true);
        form = show(ReimbursementFormActivity.class, data);
        AutoCompleteTextView fromName = form.findViewById(R.id.fromname);
        // A set adapter marks the requester list as loaded, so every test starts on a ready form.
        host.runUntil(() -> fromName.getAdapter() != null, WAIT);
    }

    private String total() {
        return text(form, R.id.txt_total);
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Presses submit and returns the alert it shows ("" when none). */
    private String submit() {
        form.findViewById(R.id.submit).performClick();
        // The short run lets the click's alert appear before alertShown reads it.
        host.runFor(20);
        return alertShown();
    }

    @Test
    public void totalAddsTheFilledRowAmounts() {
        typeInRow(form, 0, R.id.edt_expenses_amount, "100");
        form.findViewById(R.id.bnt_addviewexpenses).performClick();
        form.findViewById(R.id.bnt_addviewexpenses).performClick();
        // Rows 0 and 2 hold 100 and 250 while row 1 stays empty, so the total is 350.00; an empty
        // row adds nothing.
        typeInRow(form, 2, R.id.edt_expenses_amount, "250");
        assertEquals("350.00", total());
        ListView rows = form.findViewById(R.id.list_expanses);
        // Removing row 2 takes its 250 away and leaves 100.00. Clearing row 0's amount then brings
        // the total to 0.00.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.btn_expenses_remove).performClick();
        assertEquals("100.00", total());
        typeInRow(form, 0, R.id.edt_expenses_amount, "");
        assertEquals("0.00", total());
    }

    @Test
    public void checksRunInOrderThenTheRowsAreSentAsAdvDetail() throws Exception {
        // With nothing filled in, the first check to fail is the missing requester.
        assertEquals(form.getString(R.string.select_req_name), submit());
        chooseFromDropDown(form.findViewById(R.id.fromname), 1);
        // balance chosen and no advance amount: the alert, not a crash
        assertEquals(form.getString(R.string.enter_trial_paid), submit());
        type(R.id.edt_amount, "1000");
        assertEquals(form.getString(R.string.enter_description), submit());
        fillRow(form, 0, "Taxi");
        // The row checks go in order: description, then unit, unit price and amount. Each fillRow
        // call here adds one more field.
        assertEquals(form.getString(R.string.enter_unit), submit());
        fillRow(form, 0, "Taxi", "2");
        assertEquals(form.getString(R.string.enter_unit_price), submit());
        fillRow(form, 0, "Taxi", "2", "300");
        assertEquals(form.getString(R.string.reim_enter_amount), submit());
        fillRow(form, 0, "Taxi", "2", "300", "600", "Airport");
        // With a full row of 2 x 300 = 600, the remaining alert compares the advance of 1000 with
        // the rows' total.
        assertEquals(form.getString(R.string.trialpaid__total), submit());

        // Less brings its own checks in turn: spent, refund, refund above 0, then spent plus
        // refund against the advance. 700 + 200 = 900 fails that last one; 700 + 300 = 1000 passes
        // it, and then spent 700 against the rows' 600 fails.
        form.findViewById(R.id.linear_less).performClick();
        assertEquals(form.getString(R.string.enter_amount_spent), submit());
        type(R.id.edt_amountnew, "700");
        assertEquals(form.getString(R.string.enter_anuunt_refund), submit());
        type(R.id.edt_amountpiv, "0");
        assertEquals(form.getString(R.string.refund_more_than_0), submit());
        type(R.id.edt_amountpiv, "200");
        assertEquals(form.getString(R.string.spent_and_refund__trailpaid), submit());
        type(R.id.edt_amountpiv, "300");
        assertEquals(form.getString(R.string.spent__total), submit());

        // In over mode, spent 900 is below the 1000 advance and fails; 1100 with a refund of 200
        // gives a different alert.
        form.findViewById(R.id.linear_over).performClick();
        type(R.id.edt_amountnew, "900");
        type(R.id.edt_amountpiv, "100");
        assertEquals(form.getString(R.string.spent_more_then_trial), submit());
        type(R.id.edt_amountnew, "1100");
        type(R.id.edt_amountpiv, "200");
        assertEquals(form.getString(R.string.request_spent__trialpaid), submit());

        // valid: less, spent 600 = the rows, refund 400; three pictures
        form.findViewById(R.id.linear_less).performClick();
        type(R.id.edt_amountnew, "600");
        type(R.id.edt_amountpiv, "400");
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            attachPicture(form.findViewById(R.id.bnt_add_file), picture(form, name));
        }
        // An empty string means no alert. Spent 600 matches the rows, and 600 + 400 = 1000 matches
        // the advance.
        assertEquals("", submit());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_click).performClick();
        // After the dialog's confirm, the latest dialog is the loading one, and it still shows
        // until the reply is handled.
        assertTrue("loading shown until the reply", ShadowDialog.getLatestDialog().isShowing());
        host.waitFor(AdvanceForm.class, WAIT);

        JsonObject adv = backend.store().advance("8");
        assertEquals("2", adv.get("advance_form_type").getAsString());
        assertEquals("1000", adv.get("amount").getAsString());
        assertEquals("400", adv.get("return").getAsString());
        assertEquals(3, adv.getAsJsonArray("attachfile").size());
        JsonObject line = adv.getAsJsonArray("clear_detail").get(0).getAsJsonObject();
        assertEquals("Taxi", line.get("objective").getAsString());
        assertEquals("2", line.get("unit").getAsString());
        assertEquals("300", line.get("unit_price").getAsString());
        // The row's amount is read as a number, while unit and unit price are compared as strings.
        assertEquals(600, line.get("amount").getAsInt());
        assertEquals("Airport", line.get("remark").getAsString());
    }
}
