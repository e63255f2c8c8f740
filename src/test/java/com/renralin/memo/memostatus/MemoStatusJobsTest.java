package com.renralin.memo.memostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renralin.memo.MenuCreateMemo.AddAttachFileActivity;
import com.renralin.memo.MenuCreateMemo.AddCcActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.profile.ProfileActivity;
import com.renralin.memo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import memohost.AppHost;
import memoserver.Backend;
import memoserver.Req;
import memoserver.Store;

/** The memo-status jobs from the start: Splash -> Login -> Main -> memo status, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MemoStatusJobsTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private MemoStatusActivity openList(AppHost host) {
        Steps.tapMenu(host, 4);
        MemoStatusActivity list = host.waitFor(MemoStatusActivity.class, Steps.WAIT);
        RecyclerView rv = list.findViewById(R.id.rv_memo_status);
        assertTrue("first page", host.runUntil(() -> !Steps.shownMemoNos(rv).isEmpty(), Steps.WAIT));
        return list;
    }

    @Test
    public void listPagesStarAndResend() {
        AppHost host = Steps.signIn(backend.url(), "malee", "Malee2026");
        RecyclerView rv = openList(host).findViewById(R.id.rv_memo_status);
        List<String> first = Steps.shownMemoNos(rv);
        assertEquals(8, first.size());
        assertEquals("RNL-FIN 007/2026", first.get(0));
        // scrolled to the end, the next page (the 7 left of malee's 15 memos) comes after a second
        Steps.later(host, 1100);
        assertTrue(host.runUntil(() -> Steps.shownMemoNos(rv).size() == 15, Steps.WAIT));
        assertEquals("RNL-SL 001/2026", Steps.shownMemoNos(rv).get(14));

        // the star of the committee memo (row 5, wait agree) is sent: the memo is now her favourite
        Steps.row(rv, 5).findViewById(R.id.btn_star).performClick();
        assertTrue(host.runUntil(() -> Store.arr(backend.store().memo("10"), "favorites").contains(new JsonPrimitive("102")), Steps.WAIT));

        // resend her approved advance memo (row 2); after the alert the list starts again at page 1
        Steps.row(rv, 2).findViewById(R.id.btn_resend).performClick();
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.tapInDialog(host, R.id.view_alert);
        assertEquals("1", Store.s(backend.store().memo("18"), "resent_count"));
        assertTrue(host.runUntil(() -> Steps.shownMemoNos(rv).size() == 8, Steps.WAIT));
        host.runFor(200);
        assertEquals(first, Steps.shownMemoNos(rv));
    }

    private JsonObject memo(String id) {
        return backend.store().memo(id);
    }

    private JsonObject lastHistory(String id) {
        JsonArray h = Store.arr(memo(id), "history");
        return h.get(h.size() - 1).getAsJsonObject();
    }

    /** The list the detail hands back to: a new list screen after a RESULT_OK restart. */
    private RecyclerView listAfter(AppHost host, MemoStatusActivity old) {
        assertTrue("list restarted", host.runUntil(() -> host.current() instanceof MemoStatusActivity && host.current() != old, Steps.WAIT));
        RecyclerView rv = host.current().findViewById(R.id.rv_memo_status);
        host.runUntil(() -> !Steps.shownMemoNos(rv).isEmpty(), 3000);
        return rv;
    }

    /** Files added to a memo through the backend's own add-files command (19200), as a sender would. */
    private void attach(String memoId, String empId, String... names) {
        StringBuilder b = new StringBuilder();
        String[][] fields = {{"command", "19200"}, {"company_id", "1"}, {"employee_id", empId}, {"memo_id", memoId}};
        for (String[] f : fields) {
            b.append("--B\r\nContent-Disposition: form-data; name=\"").append(f[0]).append("\"\r\n\r\n").append(f[1]).append("\r\n");
        }
        for (int i = 0; i < names.length; i++) {
            b.append("--B\r\nContent-Disposition: form-data; name=\"attach_file_").append(i).append("\"; filename=\"")
                    .append(names[i]).append("\"\r\nContent-Type: application/octet-stream\r\n\r\ncontent of ").append(names[i]).append("\r\n");
        }
        b.append("--B--\r\n");
        JsonObject reply = backend.call(Req.parse("multipart/form-data; boundary=B", b.toString().getBytes(StandardCharsets.UTF_8)));
        assertEquals("19200", reply.get("command").getAsString());
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsOnlyMatches() {
        AppHost host = Steps.signIn(backend.url(), "malee", "Malee2026");
        MemoStatusActivity list = openList(host);
        RecyclerView rv = list.findViewById(R.id.rv_memo_status);
        Steps.later(host, 1100);
        assertTrue(host.runUntil(() -> Steps.shownMemoNos(rv).size() == 15, Steps.WAIT));
        list.findViewById(R.id.btn_search).performClick();
        SearchMemoActivity search = host.waitFor(SearchMemoActivity.class, Steps.WAIT);
        host.runUntil(() -> Steps.dialog() == null, Steps.WAIT);
        search.findViewById(R.id.select_division).performClick();
        Steps.pick(host, "Sales");
        search.findViewById(R.id.select_department).performClick();
        Steps.pick(host, "Domestic Sales");
        search.findViewById(R.id.select_section).performClick();
        Steps.pick(host, "North Region");
        search.findViewById(R.id.select_type).performClick();
        Steps.pick(host, "Cash advance");
        search.findViewById(R.id.select_status).performClick();
        Steps.pick(host, "Approve");
        search.findViewById(R.id.select_date).performClick();
        for (int[] day : new int[][]{{2026, 6, 1}, {2026, 11, 31}}) {
            assertTrue(host.runUntil(() -> Steps.dialog() instanceof DatePickerDialog, Steps.WAIT));
            DatePickerDialog picker = (DatePickerDialog) Steps.dialog();
            picker.updateDate(day[0], day[1], day[2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.runFor(50);
        }
        ((EditText) search.findViewById(R.id.edt_search)).setText("  advance ");
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(MemoStatusActivity.class, Steps.WAIT);
        // of her 15 memos only somchai's approved cash advance of November is left (his June one is out of the dates)
        assertTrue(host.runUntil(() -> Steps.shownMemoNos(rv).equals(Collections.singletonList("RNL-FIN 001/2026")), Steps.WAIT));
    }

    @Test
    public void detailPeopleAttachmentsExportAndHistory() throws Exception {
        attach("10", "101", "quote.pdf", "plan.txt");
        JsonArray cc = JsonParser.parseString("[{\"emp_com_id\":\"E1004\",\"group\":\"0\",\"group_id\":\"\",\"agree\":\"0\"},"
                + "{\"emp_com_id\":\"\",\"group\":\"1\",\"group_id\":\"G1\",\"agree\":\"0\"}]").getAsJsonArray();
        memo("10").add("cc", cc);
        AppHost host = Steps.signIn(backend.url(), "malee", "Malee2026");
        Steps.openRow(host, openList(host).findViewById(R.id.rv_memo_status), "RNL-COM 001/2026");
        MemoStatusDetailActivity detail = Steps.detail(host);
        assertEquals("Prasert Wongdee", text(detail, R.id.tv_to));
        assertEquals("Malee Srisuk\nAnan Suksan", text(detail, R.id.tv_pass));
        assertEquals("Nida Kaewmanee\nAll sales staff", text(detail, R.id.tv_cc));
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.view_image_group)).getChildCount());
        assertTrue(text(detail, R.id.iv_image_total).endsWith("(2)"));
        // the memo page is built on open; "download all" opens the attachment index the backend serves
        assertTrue(host.runUntil(() -> backend.store().files().stream().anyMatch(f -> f.name.equals("memo-10.html")), Steps.WAIT));
        detail.findViewById(R.id.download_file_all).performClick();
        assertTrue(host.runUntil(() -> host.outsideIntents().stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), Steps.WAIT));
        Intent view = host.outsideIntents().stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String index = fetch(view.getDataString());
        assertTrue(index.contains("quote.pdf") && index.contains("plan.txt"));
        // the last history entry in the comment box, then the whole history
        assertTrue(host.runUntil(() -> text(detail, R.id.tv_comment).equals("Agreed, please go ahead"), Steps.WAIT));
        detail.findViewById(R.id.btn_history).performClick();
        HistoryActivity history = host.waitFor(HistoryActivity.class, Steps.WAIT);
        RecyclerView rows = history.findViewById(R.id.rv_memo_status);
        assertTrue(host.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, Steps.WAIT));
    }

    @Test
    public void approveFromTheProfileCounter() {
        AppHost host = Steps.signIn(backend.url(), "malee", "Malee2026");
        Steps.tapMenu(host, 1);
        ProfileActivity profile = host.waitFor(ProfileActivity.class, Steps.WAIT);
        assertTrue(host.runUntil(() -> text(profile, R.id.tv_wait_approve).equals("1"), Steps.WAIT));
        profile.findViewById(R.id.view_wait_for_approve).performClick();
        MemoStatusActivity list = host.waitFor(MemoStatusActivity.class, Steps.WAIT);
        RecyclerView rv = list.findViewById(R.id.rv_memo_status);
        assertTrue(host.runUntil(() -> Steps.shownMemoNos(rv).equals(Collections.singletonList("RNL-SL 003/2026")), Steps.WAIT));
        Steps.openRow(host, rv, "RNL-SL 003/2026");
        MemoStatusDetailActivity detail = Steps.detail(host);
        ((EditText) detail.findViewById(R.id.edt_comment_approve)).setText(" Fine\nGo ahead ");
        detail.findViewById(R.id.btn_approve).performClick();
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.skipSignature(host);
        Steps.tapInDialog(host, R.id.view_alert);
        listAfter(host, list);
        assertEquals("4", Store.s(memo("3"), "memo_status_id"));
        assertEquals("Fine<br/>Go ahead", Store.s(lastHistory("3"), "memo_comment"));
        // nothing waits for her now: the filtered list says so, and back on the profile the counter is 0
        TextView error = host.current().findViewById(R.id.tv_error);
        assertTrue(host.runUntil(() -> error.getVisibility() == View.VISIBLE && error.getText().toString().equals("No memo found"), Steps.WAIT));
        host.current().findViewById(R.id.btn_back).performClick();
        ProfileActivity again = host.waitFor(ProfileActivity.class, Steps.WAIT);
        assertTrue(host.runUntil(() -> text(again, R.id.tv_wait_approve).equals("0"), Steps.WAIT));
    }

    @Test
    public void agreeDisapproveAndTerminate() {
        memo("14").addProperty("memo_status_id", "3");
        memo("6").addProperty("memo_status_id", "3");
        AppHost host = Steps.signIn(backend.url(), "malee", "Malee2026");
        MemoStatusActivity list = openList(host);
        Steps.openRow(host, list.findViewById(R.id.rv_memo_status), "RNL-SL 002/2026");
        Steps.detail(host).findViewById(R.id.btn_agree).performClick();
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.skipSignature(host);
        Steps.tapInDialog(host, R.id.view_alert);
        RecyclerView rv = listAfter(host, list);
        // all concurred agreed: the memo goes on to its approver
        assertEquals("3", Store.s(memo("2"), "memo_status_id"));
        assertEquals("7", Store.s(lastHistory("2"), "memo_status_id"));

        list = (MemoStatusActivity) host.current();
        Steps.openRow(host, rv, "RNL-SL 005/2026");
        Steps.detail(host).findViewById(R.id.btn_disapprove2).performClick();
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.skipSignature(host);
        Steps.tapInDialog(host, R.id.view_alert);
        rv = listAfter(host, list);
        assertEquals("5", Store.s(memo("14"), "memo_status_id"));

        list = (MemoStatusActivity) host.current();
        Steps.openRow(host, rv, "RNL-AD 002/2026");
        MemoStatusDetailActivity detail = Steps.detail(host);
        ((EditText) detail.findViewById(R.id.edt_comment_approve)).setText("Not needed any more");
        detail.findViewById(R.id.btn_terminate_wait_approve).performClick();
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.tapInDialog(host, R.id.view_alert);
        listAfter(host, list);
        assertEquals("6", Store.s(memo("6"), "memo_status_id"));
        assertEquals("Not needed any more", Store.s(lastHistory("6"), "memo_comment"));
    }

    @Test
    public void disagreeNeedsACommentOnACommitteeMemoAndCcAcknowledges() {
        memo("1").add("cc", JsonParser.parseString("[{\"emp_com_id\":\"E1005\",\"group\":\"0\",\"group_id\":\"\",\"agree\":\"0\"}]"));
        AppHost host = Steps.signIn(backend.url(), "anan", "Anan2026x");
        MemoStatusActivity list = openList(host);
        Steps.openRow(host, list.findViewById(R.id.rv_memo_status), "RNL-COM 001/2026");
        MemoStatusDetailActivity detail = Steps.detail(host);
        detail.findViewById(R.id.btn_disagree).performClick();
        Dialog alert = Steps.dialog();
        assertEquals(detail.getString(R.string.please_comment), ((TextView) alert.findViewById(R.id.tv_message)).getText().toString());
        Steps.tapInDialog(host, R.id.view_alert);
        ((EditText) detail.findViewById(R.id.edt_comment_agree)).setText("The price list is not final");
        detail.findViewById(R.id.btn_disagree).performClick();
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.skipSignature(host);
        Steps.tapInDialog(host, R.id.view_alert);
        RecyclerView rv = listAfter(host, list);
        assertEquals("2", Store.s(memo("10"), "memo_status_id"));
        assertEquals("The price list is not final", Store.s(lastHistory("10"), "memo_comment"));

        list = (MemoStatusActivity) host.current();
        Steps.openRow(host, rv, "RNL-SL 001/2026");
        Steps.detail(host).findViewById(R.id.btn_acknowledge).performClick();
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.tapInDialog(host, R.id.view_alert);
        listAfter(host, list);
        assertEquals("1", Store.s(Store.objects(memo("1"), "cc").get(0), "agree"));
        assertEquals("10", Store.s(lastHistory("1"), "memo_status_id"));
    }

    @Test
    public void secretarySetsAgreeDaysVerifiesCancelsWithAReasonAndStarsTheCancelledRow() {
        memo("10").addProperty("from_emp_id", "102");
        AppHost host = Steps.signIn(backend.url(), "malee", "Malee2026");
        MemoStatusActivity list = openList(host);
        Steps.openRow(host, list.findViewById(R.id.rv_memo_status), "RNL-COM 001/2026");
        MemoStatusDetailActivity detail = Steps.detail(host);
        detail.findViewById(R.id.ivEditDay).performClick();
        assertTrue(host.runUntil(() -> Steps.dialog() != null && Steps.dialog().findViewById(R.id.list_search) != null, Steps.WAIT));
        ((android.widget.ListView) Steps.dialog().findViewById(R.id.list_search)).performItemClick(null, 4, 4);
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.tapInDialog(host, R.id.view_alert);
        assertEquals("5", Store.s(memo("10"), "agree_day"));
        assertTrue(text(detail, R.id.text_agree).startsWith("5 "));

        // anan has not agreed yet: the secretary verifies for the committee, and the memo goes on to its approver
        assertEquals(detail.getString(R.string.verify), text(detail, R.id.btn_agree));
        detail.findViewById(R.id.btn_agree).performClick();
        Steps.tapInDialog(host, R.id.dialog_click);
        Steps.skipSignature(host);
        Steps.tapInDialog(host, R.id.view_alert);
        RecyclerView rv = listAfter(host, list);
        assertEquals("3", Store.s(memo("10"), "memo_status_id"));
        assertEquals("18", Store.s(lastHistory("10"), "memo_status_id"));

        list = (MemoStatusActivity) host.current();
        Steps.openRow(host, rv, "RNL-COM 001/2026");
        detail = Steps.detail(host);
        detail.findViewById(R.id.btn_cancel).performClick();
        assertTrue(host.runUntil(() -> Steps.dialog() != null && Steps.dialog().findViewById(R.id.edt_comment_cancel) != null, Steps.WAIT));
        Dialog reason = Steps.dialog();
        reason.findViewById(R.id.btn_confirm).performClick();
        Steps.tapInDialog(host, R.id.view_alert);
        assertEquals("3", Store.s(memo("10"), "memo_status_id")); // a blank reason is refused
        ((EditText) reason.findViewById(R.id.edt_comment_cancel)).setText("Members changed");
        reason.findViewById(R.id.btn_confirm).performClick();
        Steps.tapInDialog(host, R.id.view_alert);
        rv = listAfter(host, list);
        assertEquals("9", Store.s(memo("10"), "memo_status_id"));
        assertEquals("Members changed", Store.s(lastHistory("10"), "memo_comment"));
        // the cancelled row's star is sent like any other
        int at = Steps.shownMemoNos(rv).indexOf("RNL-COM 001/2026");
        Steps.row(rv, at).findViewById(R.id.btn_star).performClick();
        assertTrue(host.runUntil(() -> Store.arr(memo("10"), "favorites").contains(new JsonPrimitive("102")), Steps.WAIT));
    }

    @Test
    public void detailOpensTheCreateMemoScreensWithTheMemo() {
        AppHost host = Steps.signIn(backend.url(), "anan", "Anan2026x");
        RecyclerView rv = openList(host).findViewById(R.id.rv_memo_status);
        Steps.openRow(host, rv, "RNL-AD 003/2026");
        MemoStatusDetailActivity detail = Steps.detail(host);
        detail.findViewById(R.id.ButtonAddCc).performClick();
        AddCcActivity addCc = host.waitFor(AddCcActivity.class, Steps.WAIT);
        assertEquals("13", addCc.getIntent().getBundleExtra("data").getString("memoId"));
        assertTrue(addCc.getIntent().getBundleExtra("data").getBoolean("isAddCc"));
        addCc.finish();
        host.waitFor(MemoStatusDetailActivity.class, Steps.WAIT).findViewById(R.id.ButtonAddAttFile).performClick();
        AddAttachFileActivity addFile = host.waitFor(AddAttachFileActivity.class, Steps.WAIT);
        assertEquals("13", addFile.getIntent().getBundleExtra("data").getString("memoId"));
        assertTrue(addFile.getIntent().getBundleExtra("data").getBoolean("isAddAttachFile"));
        addFile.finish();
        host.waitFor(MemoStatusDetailActivity.class, Steps.WAIT).finish();

        // his disagreed memo can be revised or copied: both open its form screen with the memo
        for (int button : new int[]{R.id.btn_revise, R.id.btn_copy_approve}) {
            host.waitFor(MemoStatusActivity.class, Steps.WAIT);
            Steps.openRow(host, rv, "RNL-AD 001/2026");
            Steps.detail(host).findViewById(button).performClick();
            Steps.tapInDialog(host, R.id.dialog_click);
            NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, Steps.WAIT);
            android.os.Bundle data = form.getIntent().getBundleExtra("data");
            assertEquals("4", data.getString("memoId"));
            assertTrue(data.getBoolean(button == R.id.btn_revise ? "isRevise" : "isCopy"));
            form.finish();
            host.waitFor(MemoStatusDetailActivity.class, Steps.WAIT).finish();
        }
    }
}
