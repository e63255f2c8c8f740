/*
 * Drives the three create-memo forms towards sending with one field missing at a time and asserts
 * which alert each tap brings, so the order of each form's checks is fixed by these tests.
 * expectAlert ties a tap to the alert text and closes that alert, so each test builds its form up
 * field by field between taps. Beyond the order, the non-financial test holds attachments at five,
 * the financial test reads the formatted amount on the send screen, and the advance test checks
 * the row total and the paid/done date rule.
 */
package com.renralin.memo.creatememo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.renralin.memo.MenuCreateMemo.AdvanceFormActivity;
import com.renralin.memo.MenuCreateMemo.FinancialForm.FinancialFormSendActivity;
import com.renralin.memo.MenuCreateMemo.FinancialFormAvtivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The rules the create-memo jobs rest on: what each form checks first, its limits, its amounts. */
public class CreateMemoRulesTest extends CreateMemoCase {

    /** Taps the control and expects the app's alert with that message, then closes it. */
    private void expectAlert(Activity screen, int control, int message) {
        // The alert is closed only after its text is compared, so each call leaves the screen free
        // for the next tap.
        screen.findViewById(control).performClick();
        assertEquals(screen.getString(message), alertText());
        closeAlert();
    }

    @Test
    public void nonFinancialChecksInOrderAndTakesFivePictures() throws Exception {
        NonFinancialFormActivity form = newNonFinancial();
        // With nothing filled, the subject check is the first to fire; filling the detail-prelist
        // field is what gets past it.
        expectAlert(form, R.id.linear_confrim, R.string.please_select_subject);
        ((EditText) form.findViewById(R.id.edt_detailprelist)).setText("Fire drill");
        expectAlert(form, R.id.linear_confrim, R.string.please_select_to);
        form.findViewById(R.id.bnt_add_to).performClick();
        pickPerson("Malee Srisuk");
        // A recipient alone is not enough: details are still asked for, and the rest of this test
        // only deals with attachments.
        expectAlert(form, R.id.linear_confrim, R.string.please_details);
        for (int i = 1; i <= 5; i++) {
            // Five taps attach p1.png to p5.png one by one, and the counter then reads the number
            // attached.
            attachPicture(form.findViewById(R.id.bnt_addfile), picture(form, "p" + i + ".png"));
        }
        assertEquals("5", text(form, R.id.text_filenumber));
        // The count of outside intents is taken before the sixth tap and compared after, so a
        // picker started despite the limit alert would show up as one more.
        int asked = host.outsideIntents().size();
        expectAlert(form, R.id.bnt_addfile, R.string.attached_5_limit);
        assertEquals(asked, host.outsideIntents().size());
    }

    @Test
    public void financialChecksInOrderAndFormatsTheAmount() {
        tapForm(toCreateMemo("anan", "Anan2026x"), "Financial memo");
        FinancialFormAvtivity form = host.waitFor(FinancialFormAvtivity.class, WAIT);
        settled(FinancialFormAvtivity.class, "2000=1", "2100=6", "1600=1", "1700=1");
        expectAlert(form, R.id.linear_confrim, R.string.please_select_subject);
        form.findViewById(R.id.relative_prelist).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogprelist), "Sales manager approves");
        settled(FinancialFormAvtivity.class, "2000=2", "2100=9");
        expectAlert(form, R.id.linear_confrim, R.string.please_select_amount);
        EditText amount = form.findViewById(R.id.edit_text_amount);
        // A typed 0 gets past the first amount check, which only sees that the field is filled;
        // the currency check comes next, and after it the zero value is refused.
        amount.setText("0");
        expectAlert(form, R.id.linear_confrim, R.string.please_select_currency);
        form.findViewById(R.id.relative_currency).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogCurrency), "USD");
        expectAlert(form, R.id.linear_confrim, R.string.please_select_amount);
        // 1234.5 is the value traced to the send screen, where it reads 1,234.50 USD: a thousands
        // comma, two decimals, then the currency picked.
        amount.setText("1234.5");
        expectAlert(form, R.id.linear_confrim, R.string.please_select_to);
        form.findViewById(R.id.viewGetTo).performClick();
        pickPerson("Malee Srisuk");
        expectAlert(form, R.id.linear_confrim, R.string.please_details);
        ((EditText) form.findViewById(R.id.edit_detail)).setText("Toner for two printers.");
        // within Malee's limit and the type's budget: straight to the send screen
        form.findViewById(R.id.linear_confrim).performClick();
        // No alert came from this tap; the confirm went straight on to the send screen.
        FinancialFormSendActivity send = host.waitFor(FinancialFormSendActivity.class, WAIT);
        assertEquals("1,234.50 USD", text(send, R.id.amount));
    }

    @Test
    public void advanceRequestChecksInOrderAndTotalsItsRows() {
        tapForm(toCreateMemo("anan", "Anan2026x"), "Advance form");
        AdvanceFormActivity request = host.waitFor(AdvanceFormActivity.class, WAIT);
        settled(AdvanceFormActivity.class, "2100=1");
        // The requester name is checked before anything in the rows.
        expectAlert(request, R.id.send, R.string.please_requested_name);
        choose(request.findViewById(R.id.fromname), "Anan Suksan");
        ListView rows = laidOut((ListView) request.findViewById(R.id.list_detail));
        EditText objective = rows.getChildAt(0).findViewById(R.id.autoObjeclive);
        type(objective, "Taxi");
        // Typing and then clearing the objective leaves it empty after an edit, and the send check
        // must still catch it.
        type(objective, "");
        expectAlert(request, R.id.send, R.string.please_objective);
        type(objective, "Taxi");
        expectAlert(request, R.id.send, R.string.please_enter_amount);
        // Zero is refused like a missing amount.
        type(rows.getChildAt(0).findViewById(R.id.autoAmount), "0");
        expectAlert(request, R.id.send, R.string.please_enter_amount);
        type(rows.getChildAt(0).findViewById(R.id.autoAmount), "100");
        request.findViewById(R.id.bnt_add_detail).performClick();
        // The ListView only gets its second child after another layout pass, so rows must be laid
        // out again before getChildAt(1).
        laidOut(rows);
        type(rows.getChildAt(1).findViewById(R.id.autoObjeclive), "Hotel");
        type(rows.getChildAt(1).findViewById(R.id.autoAmount), "2250");
        // The total sums the rows: 100 + 2250 = 2350, shown as 2,350.00.
        assertEquals("2,350.00", text(request, R.id.text_total));

        // a paid date after the done date clears the done date, and the form waits for a new one
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        request.findViewById(R.id.relat_datestra).performClick();
        setDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The alert shows the timeInmillis text; closeAlert hands it back for comparison.
        assertEquals(request.getString(R.string.timeInmillis), closeAlert());
        assertEquals("", text(request, R.id.text_datefodons));
        // With the done date blank again, send now stops at the please_enter check.
        expectAlert(request, R.id.send, R.string.please_enter);
    }
}
