/*
 * Drives two reimbursement jobs through the screens and then checks what the backend store holds.
 * The first signs in as a requester, fills a new form from the menu with two rows and a picture,
 * and reads advance "8" as the inserted record. The second opens the oldest paid advance from the
 * list, clears it from its detail screen with a spent-and-refund split, and reads advance "1"
 * back. Both send through submitAndConfirm, and both wait for the advance form screen before
 * reading the store.
 */
package com.renralin.memo.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.R;
import com.renralin.memo.cashadvance.CashAdvanceDetailActivity;
import com.renralin.memo.cashadvance.CashAdvanceListActivity;
import com.renralin.memo.reimbursementform.ReimbursementFormActivity;

import org.junit.Test;

/** Reimbursement: a new form from the menu, and the clearing of a paid advance, each sent to the backend. */
public class ReimbursementJobTest extends CashCase {

    /**
     * Submit on its own only opens a confirmation dialog; the tap on its dialog_click button is
     * what goes on to send.
     */
    private void submitAndConfirm(ReimbursementFormActivity form) {
        form.findViewById(R.id.submit).performClick();
        tapInDialog(R.id.dialog_click);
    }

    @Test
    public void newFormWithAPictureIsInsertedAndTheAdvanceFormOpens() throws Exception {
        signIn("malee", "Malee2026");
        ReimbursementFormActivity form = openMenu("Reimbursement form", ReimbursementFormActivity.class);
        AutoCompleteTextView fromName = form.findViewById(R.id.fromname);
        // Waits until the drop-down holds all three requesters, so that index 0 is picked from the
        // loaded list.
        host.runUntil(() -> fromName.getAdapter() != null && fromName.getAdapter().getCount() == 3, WAIT);
        chooseFromDropDown(fromName, 0);
        assertEquals("SO Somchai Jaidee", fromName.getText().toString());

        ((EditText) form.findViewById(R.id.edt_amount)).setText("1500");
        // Two rows, 2 x 400 = 800 and 1 x 700 = 700, add up to the 1,500.00 total checked below,
        // which equals the 1500 typed as the amount.
        fillRow(form, 0, "Taxi", "2", "400", "800");
        form.findViewById(R.id.bnt_addviewexpenses).performClick();
        fillRow(form, 1, "Meals", "1", "700", "700");
        assertEquals("1,500.00", text(form, R.id.txt_total));

        attachPicture(form.findViewById(R.id.bnt_add_file), picture(form, "receipt.jpg"));
        // The attach label gains the count in brackets, "(1)" after one picture.
        assertEquals(form.getString(R.string.attach_file) + " (1)",
                text(form, R.id.txt_number_file));

        submitAndConfirm(form);
        AdvanceForm advanceForm = host.waitFor(AdvanceForm.class, WAIT);
        // The advance number stored for the new record is what the advance form shows as its
        // reference.
        JsonObject adv = backend.store().advance("8");
        assertEquals(adv.get("advance_no").getAsString(),
                text(advanceForm, R.id.subreferene));
        // A new reimbursement is stored with form type "1", unlike "2" for the clearing below;
        // amount and use are both 1500.
        assertEquals("1", adv.get("advance_form_type").getAsString());
        assertEquals("101", adv.get("withdrawal_emp_id").getAsString());
        assertEquals("1500", adv.get("amount").getAsString());
        assertEquals("1500", adv.get("use").getAsString());
        JsonArray lines = adv.getAsJsonArray("clear_detail");
        assertEquals(2, lines.size());
        assertEquals("Meals", lines.get(1).getAsJsonObject().get("objective").getAsString());
        assertEquals(1, adv.getAsJsonArray("attachfile").size());
    }

    @Test
    public void paidAdvanceIsClearedFromItsDetailWithARefund() throws Exception {
        signIn("somchai", "Passw0rd1");
        CashAdvanceListActivity listScreen = openMenu("Cash advance list", CashAdvanceListActivity.class);
        RecyclerView list = listScreen.findViewById(R.id.rv_cash_advance);
        host.runUntil(() -> list.getAdapter() != null, WAIT);
        int position = list.getAdapter().getItemCount() - 1;   // oldest last: ADV-RNL-0001, paid
        tapRow(list, position);
        CashAdvanceDetailActivity detail = host.waitFor(CashAdvanceDetailActivity.class, WAIT);
        View clear = detail.findViewById(R.id.view_btn_clear);
        // The clear button only becomes visible once the detail has loaded, so the click waits for
        // it.
        host.runUntil(() -> clear.getVisibility() == View.VISIBLE, WAIT);
        clear.performClick();
        tapInDialog(R.id.dialog_click);

        ReimbursementFormActivity form = host.waitFor(ReimbursementFormActivity.class, WAIT);
        EditText amount = form.findViewById(R.id.edt_amount);
        // The amount field is filled from the advance being cleared. It is then disabled, so the
        // requested amount can't be changed here.
        host.runUntil(() -> amount.getText().length() > 0, WAIT);
        assertEquals("ADV-RNL-0001", text(form, R.id.text_sub));
        assertFalse(amount.isEnabled());

        // Choosing less asks for spent and refund: 14000 and 1000 here. The two rows, 1 x 10000
        // and 400 x 10 = 4000, add up to the 14000 spent.
        form.findViewById(R.id.linear_less).performClick();
        ((EditText) form.findViewById(R.id.edt_amountnew)).setText("14000");
        ((EditText) form.findViewById(R.id.edt_amountpiv)).setText("1000");
        fillRow(form, 0, "Booth rental", "1", "10000", "10000");
        form.findViewById(R.id.bnt_addviewexpenses).performClick();
        fillRow(form, 1, "Printing", "400", "10", "4000");
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            attachPicture(form.findViewById(R.id.bnt_add_file), picture(form, name));
        }
        submitAndConfirm(form);
        host.waitFor(AdvanceForm.class, WAIT);

        JsonObject adv = backend.store().advance("1");
        // After clearing, the paid advance has status "3" and form type "2", and its use and
        // return are the spent and refund just typed.
        assertEquals("3", adv.get("advance_status_id").getAsString());
        assertEquals("2", adv.get("advance_form_type").getAsString());
        assertEquals("14000", adv.get("use").getAsString());
        assertEquals("1000", adv.get("return").getAsString());
        assertEquals(2, adv.getAsJsonArray("clear_detail").size());
        assertEquals(2, adv.getAsJsonArray("attachfile").size());
    }
}
