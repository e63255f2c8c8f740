package com.renralin.memo.creatememo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.renralin.memo.MenuCreateMemo.CreateMemoActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialForm.ConFirmSendActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialForm.FormExampleActivity;
import com.renralin.memo.draftmemo.DraftMemoActivity;
import com.renralin.memo.memostatus.MemoStatusActivity;
import com.renralin.memo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import memohost.AppHost;
import memoserver.Backend;
import memoserver.Store;

/** The create-memo jobs from the start, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CreateMemoJobsTest {

    private Backend backend;
    private AppHost host;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
        host = AppHost.launch(backend.url());
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void formListOpensTheFormById() {
        CreateMemoActivity create = Steps.toCreateMemo(host, "anan", "Anan2026x");
        ListView forms = create.findViewById(R.id.list_create);
        assertEquals(4, forms.getAdapter().getCount());
        Steps.tapForm(create, "Non-financial memo");
        host.waitFor(NonFinancialFormActivity.class, Steps.WAIT);
    }

    /** Opens a new non-financial memo and waits for all its lookups (formats, types, numbers, people). */
    private NonFinancialFormActivity newNonFinancial() {
        Steps.tapForm(Steps.toCreateMemo(host, "anan", "Anan2026x"), "Non-financial memo");
        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, Steps.WAIT);
        // two rounds of approvers and of concurred+cc people (the type's and the subject mode's)
        assertTrue(host.runUntil(() -> Steps.handled(backend, NonFinancialFormActivity.class, "2000") == 2
                && Steps.handled(backend, NonFinancialFormActivity.class, "2100") == 4
                && Steps.handled(backend, NonFinancialFormActivity.class, "1600") == 1, Steps.WAIT));
        return form;
    }

    @Test
    public void nonFinancialMemoIsSent() throws Exception {
        NonFinancialFormActivity form = newNonFinancial();
        assertEquals("General announcement", text(form, R.id.text_type));
        assertEquals("RNL-SL", text(form, R.id.text_memono));
        ((EditText) form.findViewById(R.id.edt_detailprelist)).setText("Office closed on Friday");
        ((EditText) form.findViewById(R.id.edit_detail)).setText("The office is closed on Friday.");
        form.findViewById(R.id.linear_totherelevsnt).performClick();
        form.findViewById(R.id.linear_urgent).performClick();
        form.findViewById(R.id.bnt_add_to).performClick();
        Steps.pickPerson("Malee Srisuk");
        // the row's own picker changes who it is
        ListView to = form.findViewById(R.id.list_to);
        to.getAdapter().getView(0, null, to).findViewById(R.id.edit_name).performClick();
        Steps.pickPerson("Prasert Wongdee");
        form.findViewById(R.id.bnt_add).performClick();
        Steps.pickPerson("Nida Kaewmanee");
        form.findViewById(R.id.bnt_cc_add).performClick();
        Steps.pickPerson("Malee Srisuk");
        form.findViewById(R.id.bnt_addfile).performClick();
        host.runFor(100);
        Steps.answerPicture(host, Steps.png(form, "pic1.png"));
        assertEquals("1", text(form, R.id.text_filenumber));

        form.findViewById(R.id.linear_confrim).performClick();
        ConFirmSendActivity confirm = host.waitFor(ConFirmSendActivity.class, Steps.WAIT);
        assertEquals("Prasert Wongdee", text(confirm, R.id.txt_c_to));
        assertEquals("Nida Kaewmanee", text(confirm, R.id.txt_c_past));
        assertEquals("Malee Srisuk", text(confirm, R.id.txt_c_cc));
        confirm.findViewById(R.id.rela_send).performClick();
        Steps.confirm();
        Steps.skipSignature(host, confirm);
        assertTrue(host.runUntil(() -> Steps.alertText() != null, Steps.WAIT));
        Steps.closeAlert();
        host.waitFor(MemoStatusActivity.class, Steps.WAIT);

        JsonObject memo = newest();
        assertEquals("Office closed on Friday", Store.s(memo, "memo_subject"));
        assertEquals("RNL-SL 007/2026", Store.s(memo, "memo_no"));
        assertEquals("1", Store.s(memo, "memo_status_id")); // waits for Nida to agree first
        assertEquals("[\"E1003\"]", memo.get("to").toString());
        assertEquals("E1004", Store.s(memo.getAsJsonArray("concurred").get(0).getAsJsonObject(), "emp_com_id"));
        assertEquals("E1002", Store.s(memo.getAsJsonArray("cc").get(0).getAsJsonObject(), "emp_com_id"));
        assertEquals("2", Store.s(memo, "notice_type"));
        assertEquals("1", Store.s(memo, "type_style"));
        assertEquals(1, memo.getAsJsonArray("attachfile").size());
    }

    @Test
    public void nonFinancialExampleAndDraft() {
        NonFinancialFormActivity form = newNonFinancial();
        form.findViewById(R.id.btn_view).performClick();
        FormExampleActivity example = host.waitFor(FormExampleActivity.class, Steps.WAIT);
        assertTrue(host.runUntil(() -> text(example, R.id.txt_form).equals("Non-financial memo"), Steps.WAIT));
        assertEquals("Memo no.", text(example, R.id.textView37));
        example.onBackPressed();
        host.waitFor(NonFinancialFormActivity.class, Steps.WAIT);

        ((EditText) form.findViewById(R.id.edt_detailprelist)).setText("Parking rules");
        ((EditText) form.findViewById(R.id.edit_detail)).setText("New parking rules from May.");
        form.findViewById(R.id.bnt_add_to).performClick();
        Steps.pickPerson("Malee Srisuk");
        form.findViewById(R.id.linear_confrim).performClick();
        ConFirmSendActivity confirm = host.waitFor(ConFirmSendActivity.class, Steps.WAIT);
        confirm.findViewById(R.id.btn_edit).performClick();
        Steps.confirm();
        assertTrue(host.runUntil(() -> Steps.alertText() != null, Steps.WAIT));
        Steps.closeAlert();
        host.waitFor(DraftMemoActivity.class, Steps.WAIT);

        JsonObject memo = newest();
        assertTrue(memo.get("is_draft").getAsBoolean());
        assertEquals("Parking rules", Store.s(memo, "memo_subject"));
        assertEquals("", Store.s(memo, "memo_no"));
    }

    private JsonObject newest() {
        List<JsonObject> memos = backend.store().rows("memos");
        return memos.get(memos.size() - 1);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
