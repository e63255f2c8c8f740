/*
 * Runs each create-memo job from sign-in through the app's screens and then checks the backend
 * store. The jobs are sending non-financial, financial and committee memos; saving a draft;
 * revising a disagreed memo; copying a sent one; sending drafts; requesting an advance together
 * with its memo; and adding pictures or CC to a sent memo. Before picking or typing, a test calls
 * settled, which holds until the screen has handled the given number of replies per command, so a
 * late lookup can no longer reset a choice. Results are read by memo id, or through newest, the
 * last row of "memos".
 */
package com.renralin.memo.creatememo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.renralin.memo.MenuCreateMemo.AddAttachFileActivity;
import com.renralin.memo.MenuCreateMemo.AddCcActivity;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceFormSend;
import com.renralin.memo.MenuCreateMemo.AdvanceFormActivity;
import com.renralin.memo.MenuCreateMemo.CommitteeForm.CommitteeFormSendActivity;
import com.renralin.memo.MenuCreateMemo.CommitteeFormActivity;
import com.renralin.memo.MenuCreateMemo.CreateMemoActivity;
import com.renralin.memo.MenuCreateMemo.FinancialForm.FinancialFormSendActivity;
import com.renralin.memo.MenuCreateMemo.FinancialFormAvtivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialForm.ConFirmSendActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialForm.FormExampleActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.memostatus.MemoStatusDetailActivity;
import com.renralin.memo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import memoserver.Store;

/** The create-memo jobs from the start, against the backend replacement. */
public class CreateMemoJobsTest extends CreateMemoCase {

    @Test
    public void formListOpensTheFormById() {
        CreateMemoActivity create = toCreateMemo("anan", "Anan2026x");
        ListView forms = create.findViewById(R.id.list_create);
        // This user sees four forms. Tapping by name rather than by position opens the
        // non-financial one.
        assertEquals(4, forms.getAdapter().getCount());
        tapForm(create, "Non-financial memo");
        host.waitFor(NonFinancialFormActivity.class, WAIT);
    }

    @Test
    public void nonFinancialMemoIsSent() throws Exception {
        NonFinancialFormActivity form = newNonFinancial();
        // The type and memo number prefix come from the lookups that newNonFinancial waits for.
        assertEquals("General announcement", text(form, R.id.text_type));
        assertEquals("RNL-SL", text(form, R.id.text_memono));
        ((EditText) form.findViewById(R.id.edt_detailprelist)).setText("Office closed on Friday");
        ((EditText) form.findViewById(R.id.edit_detail)).setText("The office is closed on Friday.");
        form.findViewById(R.id.linear_totherelevsnt).performClick();
        form.findViewById(R.id.linear_urgent).performClick();
        form.findViewById(R.id.bnt_add_to).performClick();
        // The to row first gets Malee, then its own picker replaces her with Prasert, so the memo
        // goes to E1003 alone.
        pickPerson("Malee Srisuk");
        // the row's own picker changes who it is
        tapRecipient(form.findViewById(R.id.list_to), 0);
        pickPerson("Prasert Wongdee");
        // bnt_add adds the concurred person (Nida, E1004). The CC button is pressed twice: once
        // for a person and once for a group.
        form.findViewById(R.id.bnt_add).performClick();
        pickPerson("Nida Kaewmanee");
        form.findViewById(R.id.bnt_cc_add).performClick();
        pickPerson("Malee Srisuk");
        form.findViewById(R.id.bnt_cc_add).performClick();
        pickPerson("Management team");
        attachPicture(form.findViewById(R.id.bnt_addfile), picture(form, "pic1.png"));
        // The file count reads "1" after one picture.
        assertEquals("1", text(form, R.id.text_filenumber));

        form.findViewById(R.id.linear_confrim).performClick();
        ConFirmSendActivity confirm = host.waitFor(ConFirmSendActivity.class, WAIT);
        assertEquals("Prasert Wongdee", text(confirm, R.id.txt_c_to));
        assertEquals("Nida Kaewmanee", text(confirm, R.id.txt_c_past));
        // The CC names are joined by a newline, in the order they were added: person, then group.
        assertEquals("Malee Srisuk\nManagement team", text(confirm, R.id.txt_c_cc));
        sendUnsigned(confirm);

        JsonObject memo = newest();
        assertEquals("Office closed on Friday", Store.s(memo, "memo_subject"));
        // The memo number is the form's "RNL-SL" prefix with a running number and year added.
        assertEquals("RNL-SL 007/2026", Store.s(memo, "memo_no"));
        assertEquals("1", Store.s(memo, "memo_status_id")); // waits for Nida to agree first
        assertEquals("[\"E1003\"]", memo.get("to").toString());
        assertEquals("E1004", Store.s(memo.getAsJsonArray("concurred").get(0).getAsJsonObject(), "emp_com_id"));
        List<JsonObject> cc = Store.objects(memo, "cc");
        assertEquals(2, cc.size());
        assertEquals("E1002", Store.s(cc.get(0), "emp_com_id"));
        // The second CC is a group: it carries group "1" and group_id "G2" where a person has an
        // emp_com_id.
        assertEquals("1", Store.s(cc.get(1), "group"));
        assertEquals("G2", Store.s(cc.get(1), "group_id"));
        assertEquals("2", Store.s(memo, "notice_type"));
        assertEquals("1", Store.s(memo, "type_style"));
        assertEquals(1, memo.getAsJsonArray("attachfile").size());
        // the sent memo's detail names the group among its CC
        RecyclerView list = host.current().findViewById(R.id.rv_memo_status);
        // tapText is retried until the list has laid out the row with this subject and the row
        // takes the tap.
        assertTrue(host.runUntil(() -> tapText(laidOut(list), "Office closed on Friday"), WAIT));
        MemoStatusDetailActivity detail = host.waitFor(MemoStatusDetailActivity.class, WAIT);
        // The detail's CC text fills in after its data arrives, so it is polled instead of read
        // once.
        assertTrue(host.runUntil(() -> text(detail, R.id.tv_cc).equals("Malee Srisuk\nManagement team"), WAIT));
    }

    @Test
    public void nonFinancialExampleAndDraft() {
        NonFinancialFormActivity form = newNonFinancial();
        form.findViewById(R.id.btn_view).performClick();
        FormExampleActivity example = host.waitFor(FormExampleActivity.class, WAIT);
        // The example page's title fills in later, so it is polled. Going back returns to the same
        // form, which keeps what was filled.
        assertTrue(host.runUntil(() -> text(example, R.id.txt_form).equals("Non-financial memo"), WAIT));
        assertEquals("Memo no.", text(example, R.id.textView37));
        assertEquals("BCC", text(example, R.id.txt_bcc));
        example.onBackPressed();
        host.waitFor(NonFinancialFormActivity.class, WAIT);

        ((EditText) form.findViewById(R.id.edt_detailprelist)).setText("Parking rules");
        ((EditText) form.findViewById(R.id.edit_detail)).setText("New parking rules from May.");
        form.findViewById(R.id.bnt_add_to).performClick();
        pickPerson("Malee Srisuk");
        form.findViewById(R.id.linear_confrim).performClick();
        ConFirmSendActivity confirm = host.waitFor(ConFirmSendActivity.class, WAIT);
        // btn_edit on the confirm screen saves instead of sending. After the confirm and the
        // alert, the app lands on the draft list and the stored memo has is_draft true.
        confirm.findViewById(R.id.btn_edit).performClick();
        confirm();
        closeAlert();
        host.waitFor(DraftMemoActivity.class, WAIT);

        JsonObject memo = newest();
        assertTrue(memo.get("is_draft").getAsBoolean());
        assertEquals("Parking rules", Store.s(memo, "memo_subject"));
        // A draft is stored with an empty memo number.
        assertEquals("", Store.s(memo, "memo_no"));
    }

    @Test
    public void financialMemoAsksOverBudgetAndIsSent() throws Exception {
        tapForm(toCreateMemo("anan", "Anan2026x"), "Financial memo");
        FinancialFormAvtivity form = host.waitFor(FinancialFormAvtivity.class, WAIT);
        // The financial form expects its own counts, including a 1700 reply that the non-financial
        // form does not get.
        settled(FinancialFormAvtivity.class, "2000=1", "2100=6", "1600=1", "1700=1");
        assertEquals("Purchase request", text(form, R.id.text_type));
        form.findViewById(R.id.relative_prelist).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogprelist), "Sales manager approves");
        // Picking a prelist triggers one more 2000 reply and three more 2100 replies. These must
        // arrive before any person is picked, or a late one could reset the choice.
        settled(FinancialFormAvtivity.class, "2000=2", "2100=9");
        form.findViewById(R.id.viewGetTo).performClick();
        pickPerson("Malee Srisuk");
        ((EditText) form.findViewById(R.id.edit_text_amount)).setText("60000");
        form.findViewById(R.id.relative_currency).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogCurrency), "THB");
        tapRecipient(form.findViewById(R.id.list_past), 0);
        pickPerson("Nida Kaewmanee");
        tapRecipient(form.findViewById(R.id.list_bcc_past), 0);
        pickPerson("Prasert Wongdee");
        ((EditText) form.findViewById(R.id.edit_detail)).setText("Five laptops for the support desk.");

        form.findViewById(R.id.linear_confrim).performClick();
        // 60,000 is over Malee's approval limit of 50,000: the app asks whether to go on
        assertEquals(form.getString(R.string.over_buget), confirmText());
        // Confirming goes past the over-budget question to the send screen.
        confirm();
        FinancialFormSendActivity send = host.waitFor(FinancialFormSendActivity.class, WAIT);
        assertEquals("60,000.00 THB", text(send, R.id.amount));
        assertEquals("Malee Srisuk", text(send, R.id.txt_c_to));
        assertEquals("Nida Kaewmanee", text(send, R.id.txt_c_past));
        assertEquals("Prasert Wongdee", text(send, R.id.txt_c_bcc));
        sendUnsigned(send);

        JsonObject memo = newest();
        assertEquals("Sales manager approves", Store.s(memo, "memo_subject"));
        // The subject stored is the chosen prelist's name, with its id "1".
        assertEquals("1", Store.s(memo, "prelist_id"));
        assertEquals("60000", Store.s(memo, "memo_amount"));
        assertEquals("yes", Store.s(memo, "memo_budget"));
        assertEquals("thb", Store.s(memo, "currency_type"));
        assertEquals("[\"E1002\"]", memo.get("to").toString());
        assertEquals("E1004", Store.s(memo.getAsJsonArray("concurred").get(0).getAsJsonObject(), "emp_com_id"));
        assertEquals("E1003", Store.s(memo.getAsJsonArray("bcc").get(0).getAsJsonObject(), "emp_com_id"));
        assertEquals("1", Store.s(memo, "memo_status_id"));
    }

    @Test
    public void committeeMemoIsSent() {
        tapForm(toCreateMemo("anan", "Anan2026x"), "Committee memo");
        CommitteeFormActivity form = host.waitFor(CommitteeFormActivity.class, WAIT);
        // The committee form settles on its own counts before the subject is typed.
        settled(CommitteeFormActivity.class, "2000=2", "2100=6", "1600=1");
        assertEquals("Policy request", text(form, R.id.text_type));
        ((EditText) form.findViewById(R.id.edt_detailprelist)).setText("Committee for the new canteen");
        ((EditText) form.findViewById(R.id.edit_detail)).setText("Please appoint the canteen committee.");
        form.findViewById(R.id.bnt_add_to).performClick();
        pickPerson("Prasert Wongdee");
        form.findViewById(R.id.bnt_add).performClick();
        pickPerson("Malee Srisuk");
        form.findViewById(R.id.linear_confrim).performClick();

        CommitteeFormSendActivity send = host.waitFor(CommitteeFormSendActivity.class, WAIT);
        assertEquals("Prasert Wongdee", text(send, R.id.txt_c_to));
        // On the committee send screen, the concurred line is headed by the secretary label.
        assertEquals(send.getString(R.string.secretary) + ", Malee Srisuk", text(send, R.id.txt_c_past));
        sendUnsigned(send);

        JsonObject memo = newest();
        // Committee memos are stored with form id "4" and an agree_day of "3".
        assertEquals("4", Store.s(memo, "memo_form_id"));
        assertEquals("Committee for the new canteen", Store.s(memo, "memo_subject"));
        assertEquals("3", Store.s(memo, "agree_day"));
        assertEquals("[\"E1003\"]", memo.get("to").toString());
        assertEquals("E1002", Store.s(memo.getAsJsonArray("concurred").get(0).getAsJsonObject(), "emp_com_id"));
        assertEquals("1", Store.s(memo, "memo_status_id"));
    }

    /** From the main menu's memo status list to the detail of the memo with that subject. */
    private MemoStatusDetailActivity openStatusDetail(String subject) {
        // Each call signs in as anan, so every test that uses it starts from a new session.
        signIn("anan", "Anan2026x");
        MemoStatusActivity list = openMenu("Memo status", MemoStatusActivity.class);
        assertTrue(host.runUntil(() -> tapText(laidOut(list.findViewById(R.id.rv_memo_status)), subject), WAIT));
        return host.waitFor(MemoStatusDetailActivity.class, WAIT);
    }

    @Test
    public void disagreedMemoIsRevisedAndSentAgain() {
        MemoStatusDetailActivity detail = openStatusDetail("New leave request steps");
        // The revise button only shows once the detail has loaded, so the click waits for it.
        assertTrue(host.runUntil(() -> detail.findViewById(R.id.btn_revise).isShown(), WAIT));
        detail.findViewById(R.id.btn_revise).performClick();
        confirm();
        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
        // A form opened from an existing memo waits on one 12900 reply and two 2100 replies, not
        // on the new-form counts.
        settled(NonFinancialFormActivity.class, "12900=1", "2100=2");
        assertEquals("New leave request steps", text(form, R.id.edt_detailprelist));
        ((EditText) form.findViewById(R.id.edit_detail)).setText("Leave requests now go through the app.");
        form.findViewById(R.id.linear_confrim).performClick();
        ConFirmSendActivity confirm = host.waitFor(ConFirmSendActivity.class, WAIT);
        sendUnsigned(confirm);

        // The revision updates memo "4" in place, read by its id, instead of adding a row.
        JsonObject memo = backend.store().memo("4");
        // the form kept its people: it waits again for Prasert, who disagreed, then for Malee
        assertEquals("1", Store.s(memo, "memo_status_id"));
        assertEquals("E1003", Store.s(memo.getAsJsonArray("concurred").get(0).getAsJsonObject(), "emp_com_id"));
        assertEquals("[\"E1002\"]", memo.get("to").toString());
        // memo_revise becomes "1" after the revision.
        assertEquals("1", Store.s(memo, "memo_revise"));
        assertTrue(Store.s(memo, "memo_detail").contains("now go through the app"));
    }

    @Test
    public void memoIsCopiedAndSentAsNew() {
        MemoStatusDetailActivity detail = openStatusDetail("North region holiday schedule");
        assertTrue(host.runUntil(() -> detail.findViewById(R.id.btn_copy_approve).isShown(), WAIT));
        detail.findViewById(R.id.btn_copy_approve).performClick();
        confirm();
        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
        settled(NonFinancialFormActivity.class, "12900=1", "2100=2");
        ((EditText) form.findViewById(R.id.edit_detail)).setText("Holidays of the north region for 2027.");
        form.findViewById(R.id.linear_confrim).performClick();
        ConFirmSendActivity confirm = host.waitFor(ConFirmSendActivity.class, WAIT);
        sendUnsigned(confirm);

        JsonObject copy = newest();
        // The copy is a new row with id "21" and status "3". The memo it came from, "13", keeps
        // memo_revise "0".
        assertEquals("21", Store.s(copy, "memo_id"));
        assertEquals("North region holiday schedule", Store.s(copy, "memo_subject"));
        assertEquals("[\"E1001\"]", copy.get("to").toString());
        assertEquals("3", Store.s(copy, "memo_status_id"));
        assertEquals("0", Store.s(backend.store().memo("13"), "memo_revise"));
    }

    @Test
    public void draftIsOpenedFilledAndSent() {
        // Somchai's draft "Year-end party" is anan's here
        backend.store().memo("11").addProperty("from_emp_id", "105");
        signIn("anan", "Anan2026x");
        DraftMemoActivity drafts = openMenu("Draft memos", DraftMemoActivity.class);
        assertTrue(host.runUntil(() -> pickShowing(drafts.findViewById(R.id.listdraftmemo), "Year-end party"), WAIT));
        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
        settled(NonFinancialFormActivity.class, "12900=1", "2100=2");
        assertEquals("Year-end party", text(form, R.id.edt_detailprelist));
        form.findViewById(R.id.linear_confrim).performClick();
        ConFirmSendActivity confirm = host.waitFor(ConFirmSendActivity.class, WAIT);
        sendUnsigned(confirm);

        JsonObject memo = backend.store().memo("11");
        // Sending the draft clears is_draft and gives it a memo number with the "RNL-" prefix.
        assertEquals(false, memo.get("is_draft").getAsBoolean());
        assertEquals("3", Store.s(memo, "memo_status_id"));
        assertTrue(Store.s(memo, "memo_no").startsWith("RNL-"));
    }

    @Test
    public void financialDraftIsSentWithItsPrelist() {
        // Somchai's draft "Printer toner" is anan's here, for the prelist "Managing director approves"
        JsonObject draft = backend.store().memo("12");
        // The checks after sending read this same draft object again, not a new fetch from the
        // store.
        draft.addProperty("from_emp_id", "105");
        draft.addProperty("prelist_id", "2");
        draft.addProperty("memo_budget", "no");
        signIn("anan", "Anan2026x");
        DraftMemoActivity drafts = openMenu("Draft memos", DraftMemoActivity.class);
        assertTrue(host.runUntil(() -> pickShowing(drafts.findViewById(R.id.listdraftmemo), "Printer toner"), WAIT));
        FinancialFormAvtivity form = host.waitFor(FinancialFormAvtivity.class, WAIT);
        // Opened from a draft, the financial form waits on one 12900 reply and three 2100 replies
        // before confirming.
        settled(FinancialFormAvtivity.class, "12900=1", "2100=3");
        form.findViewById(R.id.linear_confrim).performClick();
        sendUnsigned(host.waitFor(FinancialFormSendActivity.class, WAIT));

        assertEquals(false, draft.get("is_draft").getAsBoolean());
        assertEquals("2", Store.s(draft, "prelist_id"));
        // The amount 2300 comes from the draft itself; the test never types it.
        assertEquals("2300", Store.s(draft, "memo_amount"));
    }

    @Test
    public void advanceIsRequestedAndItsMemoSent() {
        tapForm(toCreateMemo("anan", "Anan2026x"), "Advance form");
        AdvanceFormActivity request = host.waitFor(AdvanceFormActivity.class, WAIT);
        settled(AdvanceFormActivity.class, "2100=1");
        choose(request.findViewById(R.id.fromname), "Anan Suksan");
        // laidOut makes sure row 0 exists as a child. type focuses each field before setting its
        // text.
        ListView rows = laidOut((ListView) request.findViewById(R.id.list_detail));
        type(rows.getChildAt(0).findViewById(R.id.autoObjeclive), "Bus tickets");
        type(rows.getChildAt(0).findViewById(R.id.autoAmount), "1500");
        // The total follows the single row's 1500, formatted with grouping and two decimals.
        assertEquals("1,500.00", text(request, R.id.text_total));
        request.findViewById(R.id.send).performClick();
        confirm();

        AdvanceForm form = host.waitFor(AdvanceForm.class, WAIT);
        // The advance form waits for its first three lookups before the type is picked.
        settled(AdvanceForm.class, "6400=1", "1800=1", "5000=1");
        form.findViewById(R.id.relat_type).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogtype), "Cash advance");
        // Picking "Cash advance" triggers the 1600 and 1700 replies, which the memo number list
        // needs.
        settled(AdvanceForm.class, "1600=1", "1700=1");
        form.findViewById(R.id.relative_memono).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogmemono), "RNL-FIN");
        form.findViewById(R.id.linear_other).performClick();
        // Choosing other triggers one 2000 reply, waited for before the subject is typed.
        settled(AdvanceForm.class, "2000=1");
        ((EditText) form.findViewById(R.id.edt_prelist)).setText("Bus tickets for the job fair");
        form.findViewById(R.id.relat_subtype).performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.list_dialogtype), "Travel");
        // choose calls the field's item listener directly, as a tap on the drop-down row does.
        choose(form.findViewById(R.id.advanceto), "Malee Srisuk");
        choose(form.findViewById(R.id.confirmpaymant), "Nida Kaewmanee");
        form.findViewById(R.id.linear_budjetyes).performClick();
        ((EditText) form.findViewById(R.id.edit_detail)).setText("Tickets for three staff.");
        form.findViewById(R.id.linear_confrim).performClick();

        AdvanceFormSend send = host.waitFor(AdvanceFormSend.class, WAIT);
        // This send screen has no signature step, so sendUnsigned is not used; the test confirms,
        // closes the alert and waits for the status list.
        send.findViewById(R.id.rela_send).performClick();
        confirm();
        closeAlert();
        host.waitFor(MemoStatusActivity.class, WAIT);

        JsonObject memo = newest();
        // The memo stores advance_form_id, and the advance stores the memo's id back as memo_id.
        JsonObject advance = backend.store().advance(Store.s(memo, "advance_form_id"));
        assertEquals("3", Store.s(memo, "memo_form_id"));
        assertEquals("1500", Store.s(advance, "total_amount"));
        assertEquals(Store.s(memo, "memo_id"), Store.s(advance, "memo_id"));
        assertEquals("[\"E1002\"]", memo.get("to").toString());
        // The payment confirmer picked on the form, Nida, is stored on the advance as E1004.
        assertEquals("E1004", Store.s(advance, "confirm_payment_emp_com_id"));
        assertEquals("3", Store.s(memo, "memo_status_id"));
    }

    @Test
    public void picturesAreAddedToASentMemoAndOneRemoved() throws Exception {
        MemoStatusDetailActivity detail = openStatusDetail("North region holiday schedule");
        assertTrue(host.runUntil(() -> detail.findViewById(R.id.ButtonAddAttFile).isShown(), WAIT));
        detail.findViewById(R.id.ButtonAddAttFile).performClick();
        AddAttachFileActivity attach = host.waitFor(AddAttachFileActivity.class, WAIT);
        // The attach screen loads the memo once (12900) before any picture is added.
        settled(AddAttachFileActivity.class, "12900=1");
        for (String name : new String[]{"first.png", "second.png"}) {
            attachPicture(attach.findViewById(R.id.bnt_addfile), picture(attach, name));
        }
        assertEquals("2", text(attach, R.id.text_filenumber));
        // Saving stores the two pictures and returns to a new detail screen.
        attach.findViewById(R.id.buttonSave).performClick();
        // the detail screen comes back anew with the memo's files
        MemoStatusDetailActivity shown = host.waitFor(MemoStatusDetailActivity.class, WAIT);
        JsonObject memo = backend.store().memo("13");
        assertEquals(2, memo.getAsJsonArray("attachfile").size());

        assertTrue(host.runUntil(() -> shown.findViewById(R.id.ButtonAddAttFile).isShown(), WAIT));
        shown.findViewById(R.id.ButtonAddAttFile).performClick();
        AddAttachFileActivity again = host.waitFor(AddAttachFileActivity.class, WAIT);
        // The count is 2 because handled counts every instance of this screen class in the log,
        // and the first attach screen's reply is still there.
        settled(AddAttachFileActivity.class, "12900=2");
        LinearLayout thumbs = again.findViewById(R.id.view_image_group);
        assertEquals(2, thumbs.getChildCount());
        // Removing the first thumbnail and confirming leaves only second.png. The wait for the
        // alert view makes sure the removal is done before the store is read.
        thumbs.getChildAt(0).findViewById(R.id.bnt_removefile).performClick();
        confirm();
        dialogWith(R.id.view_alert);
        assertEquals(1, memo.getAsJsonArray("attachfile").size());
        assertEquals("second.png", Store.s(memo.getAsJsonArray("attachfile").get(0).getAsJsonObject(), "file_name"));
    }

    @Test
    public void ccIsAddedToASentMemo() {
        MemoStatusDetailActivity detail = openStatusDetail("North region holiday schedule");
        assertTrue(host.runUntil(() -> detail.findViewById(R.id.ButtonAddCc).isShown(), WAIT));
        detail.findViewById(R.id.ButtonAddCc).performClick();
        AddCcActivity addCc = host.waitFor(AddCcActivity.class, WAIT);
        // The add-CC screen loads the memo and two people lists before the first pick.
        settled(AddCcActivity.class, "12900=1", "2100=2");
        addCc.findViewById(R.id.bnt_cc_add).performClick();
        pickPerson("Malee Srisuk");
        addCc.findViewById(R.id.bnt_cc_add).performClick();
        pickPerson("All sales staff");
        addCc.findViewById(R.id.buttonSave).performClick();
        closeAlert();
        host.waitFor(MemoStatusDetailActivity.class, WAIT);

        List<JsonObject> cc = Store.objects(backend.store().memo("13"), "cc");
        assertEquals(2, cc.size());
        assertEquals("E1002", Store.s(cc.get(0), "emp_com_id"));
        // The group is stored after the person, with group_id "G1".
        assertEquals("G1", Store.s(cc.get(1), "group_id"));
    }

    private JsonObject newest() {
        List<JsonObject> memos = backend.store().rows("memos");
        // The last row of "memos" is taken as the memo the test just created or sent.
        return memos.get(memos.size() - 1);
    }
}
