/*
 * Runs the memo-status screens end to end: each test signs in, opens the list from the menu, opens
 * a row into the detail screen, acts there and then reads the backend store to see what the action
 * wrote. Some tests first change memos in the store (status, cc list, sender, attached files) so
 * that the buttons they need are shown. An action passes through a confirm dialog, sometimes a
 * signature dialog, and a closing alert, after which a new list screen is started; listAfter waits
 * for that screen and returns its rows before the next row is opened. Store values are compared as
 * strings.
 */
package com.renralin.memo.memostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import memoserver.Req;
import memoserver.Store;

/** The memo-status jobs from the start: Splash -> Login -> Main -> memo status, against the backend replacement. */
public class MemoStatusJobsTest extends MemoStatusCase {

    private MemoStatusActivity openList() {
        MemoStatusActivity list = openMenu("Memo status", MemoStatusActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_memo_status);
        // The list fills after the screen opens, so the first page must show rows before the
        // screen is returned; that screen is the one listAfter later compares against.
        assertTrue("first page", host.runUntil(() -> !shownMemoNos(rv).isEmpty(), WAIT));
        return list;
    }

    @Test
    public void listPagesStarAndResend() {
        signIn("malee", "Malee2026");
        RecyclerView rv = openList().findViewById(R.id.rv_memo_status);
        List<String> first = shownMemoNos(rv);
        // Only 8 of malee's 15 memos show on the first page.
        assertEquals(8, first.size());
        assertEquals("RNL-FIN 007/2026", first.get(0));
        // scrolled to the end, the next page (the 7 left of malee's 15 memos) comes after a second
        assertTrue(host.runUntil(() -> shownMemoNos(rv).size() == 15, WAIT));
        // The last of the 15, at index 14, is the oldest-numbered sales memo.
        assertEquals("RNL-SL 001/2026", shownMemoNos(rv).get(14));

        // the star of the committee memo (row 5, wait agree) is sent: the memo is now her favourite
        row(rv, 5).findViewById(R.id.btn_star).performClick();
        // The favourites array holds JSON values, so the check compares with a JsonPrimitive; the
        // match shows the tap reached the backend.
        assertTrue(host.runUntil(() -> Store.arr(backend.store().memo("10"), "favorites").contains(new JsonPrimitive("102")), WAIT));

        // resend her approved advance memo (row 2); after the alert the list starts again at page 1
        row(rv, 2).findViewById(R.id.btn_resend).performClick();
        // The confirm dialog of the resend, then the alert saying it is done.
        tapInDialog(R.id.dialog_click);
        tapInDialog(R.id.view_alert);
        assertEquals("1", Store.s(backend.store().memo("18"), "resent_count"));
        // Getting back exactly the first page's 8 numbers shows the list reloaded from page 1, not
        // that it kept the 15 it had.
        assertTrue(host.runUntil(() -> shownMemoNos(rv).equals(first), WAIT));
    }

    /** Taps the detail's action button, confirms it and taps away the alert that tells it is done. */
    private void act(Activity detail, int button) {
        detail.findViewById(button).performClick();
        // The confirm dialog must be tapped before the done alert exists to be tapped.
        tapInDialog(R.id.dialog_click);
        tapInDialog(R.id.view_alert);
    }

    /** The same for an action that asks for a signature: its dialog is closed unsigned. */
    private void actUnsigned(Activity detail, int button) {
        detail.findViewById(button).performClick();
        tapInDialog(R.id.dialog_click);
        // The signature dialog comes between the confirm and the done alert, so skipping it must
        // happen in that slot; the store checks after each use show the action still goes through
        // unsigned.
        skipSignature();
        tapInDialog(R.id.view_alert);
    }

    private JsonObject memo(String id) {
        return backend.store().memo(id);
    }

    private JsonObject lastHistory(String id) {
        JsonArray h = Store.arr(memo(id), "history");
        // History grows at its end, so the last entry is the one the latest action wrote; an empty
        // history would fail here with an index error.
        return h.get(h.size() - 1).getAsJsonObject();
    }

    /** The list the detail hands back to: a new list screen after a RESULT_OK restart. */
    private RecyclerView listAfter(MemoStatusActivity old) {
        // Comparing with the old screen makes sure a new list was started, not the old one
        // resumed.
        assertTrue("list restarted", host.runUntil(() -> host.current() instanceof MemoStatusActivity && host.current() != old, WAIT));
        RecyclerView rv = host.current().findViewById(R.id.rv_memo_status);
        // This wait is not asserted, so a list left empty by the action, as after the approve
        // test's approval, is still returned.
        host.runUntil(() -> !shownMemoNos(rv).isEmpty(), 3000);
        return rv;
    }

    /** Files added to a memo through the backend's own add-files command (19200), as a sender would. */
    private void attach(String memoId, String empId, String... names) {
        StringBuilder b = new StringBuilder();
        // Each of these becomes one text part; with the file parts below, the body for quote.pdf
        // and plan.txt holds attach_file_0 and attach_file_1, each with "content of " and its name
        // as the file content.
        String[][] fields = {{"command", "19200"}, {"company_id", "1"}, {"employee_id", empId}, {"memo_id", memoId}};
        for (String[] f : fields) {
            // Each part is "--B", its header, a blank line, the value and CRLF; B must match the
            // boundary given to Req.parse.
            b.append("--B\r\nContent-Disposition: form-data; name=\"").append(f[0]).append("\"\r\n\r\n").append(f[1]).append("\r\n");
        }
        for (int i = 0; i < names.length; i++) {
            b.append("--B\r\nContent-Disposition: form-data; name=\"attach_file_").append(i).append("\"; filename=\"")
                    .append(names[i]).append("\"\r\nContent-Type: application/octet-stream\r\n\r\ncontent of ").append(names[i]).append("\r\n");
        }
        // "--B--" closes the body; without it the last part has no end.
        b.append("--B--\r\n");
        // The backend is called directly, not through the app, so the files are in the store
        // before anyone signs in.
        JsonObject reply = backend.call(Req.parse("multipart/form-data; boundary=B", b.toString().getBytes(StandardCharsets.UTF_8)));
        // The reply carries the command number back; anything but 19200 means the call was not
        // handled as an add-files request.
        assertEquals("19200", reply.get("command").getAsString());
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until read reports no more data.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded only once all are in, so a UTF-8 character split between two
            // chunks stays whole.
            return out.toString("UTF-8");
        }
    }

    @Test
    public void searchShowsOnlyMatches() {
        signIn("malee", "Malee2026");
        MemoStatusActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv_memo_status);
        // All 15 must be loaded before the search, so the single row left afterwards shows
        // filtering and not a partly loaded list.
        assertTrue(host.runUntil(() -> shownMemoNos(rv).size() == 15, WAIT));
        list.findViewById(R.id.btn_search).performClick();
        SearchMemoActivity search = host.waitFor(SearchMemoActivity.class, WAIT);
        settle();
        pickFrom(search.findViewById(R.id.select_division), "Sales");
        pickFrom(search.findViewById(R.id.select_department), "Domestic Sales");
        pickFrom(search.findViewById(R.id.select_section), "North Region");
        pickFrom(search.findViewById(R.id.select_type), "Cash advance");
        pickFrom(search.findViewById(R.id.select_status), "Approve");
        search.findViewById(R.id.select_date).performClick();
        // Months count from 0 as with Calendar: 6 is July and 11 is December, so the range runs
        // from 1 July to 31 December 2026.
        setDate(2026, 6, 1);
        setDate(2026, 11, 31);
        ((EditText) search.findViewById(R.id.edt_search)).setText("  advance ");
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(MemoStatusActivity.class, WAIT);
        // of her 15 memos only somchai's approved cash advance of November is left (his June one is out of the dates)
        assertTrue(host.runUntil(() -> shownMemoNos(rv).equals(Collections.singletonList("RNL-FIN 001/2026")), WAIT));
    }

    @Test
    public void detailPeopleAttachmentsExportAndHistory() throws Exception {
        attach("10", "101", "quote.pdf", "plan.txt");
        JsonArray cc = JsonParser.parseString("[{\"emp_com_id\":\"E1004\",\"group\":\"0\",\"group_id\":\"\",\"agree\":\"0\"},"
                + "{\"emp_com_id\":\"\",\"group\":\"1\",\"group_id\":\"G1\",\"agree\":\"0\"}]").getAsJsonArray();
        // The cc list is one person, E1004, and one group, G1; the detail below shows them as Nida
        // Kaewmanee and All sales staff.
        memo("10").add("cc", cc);
        signIn("malee", "Malee2026");
        openRow(openList().findViewById(R.id.rv_memo_status), "RNL-COM 001/2026");
        MemoStatusDetailActivity detail = detail();
        assertEquals("Prasert Wongdee", text(detail, R.id.tv_to));
        // Several people in one field are joined with a newline.
        assertEquals("Malee Srisuk\nAnan Suksan", text(detail, R.id.tv_pass));
        assertEquals("Nida Kaewmanee\nAll sales staff", text(detail, R.id.tv_cc));
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.view_image_group)).getChildCount());
        // Two files attached give two thumbnails and a total ending in (2).
        assertTrue(text(detail, R.id.iv_image_total).endsWith("(2)"));
        // the memo page is built on open; "download all" opens the attachment index the backend serves
        assertTrue(host.runUntil(() -> backend.store().files().stream().anyMatch(f -> f.name.equals("memo-10.html")), WAIT));
        detail.findViewById(R.id.download_file_all).performClick();
        assertTrue(host.runUntil(() -> host.outsideIntents().stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), WAIT));
        Intent view = host.outsideIntents().stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The ACTION_VIEW intent carries the URL the backend serves; fetching it must return an
        // index naming both files.
        String index = fetch(view.getDataString());
        assertTrue(index.contains("quote.pdf") && index.contains("plan.txt"));
        // the last history entry in the comment box, then the whole history
        assertTrue(host.runUntil(() -> text(detail, R.id.tv_comment).equals("Agreed, please go ahead"), WAIT));
        detail.findViewById(R.id.btn_history).performClick();
        HistoryActivity history = host.waitFor(HistoryActivity.class, WAIT);
        RecyclerView rows = history.findViewById(R.id.rv_memo_status);
        // The adapter is null until the history loads, so it is checked before its count; two
        // entries are expected.
        assertTrue(host.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, WAIT));
    }

    @Test
    public void approveFromTheProfileCounter() {
        signIn("malee", "Malee2026");
        ProfileActivity profile = openMenu("Profile", ProfileActivity.class);
        // The counter must read 1: one memo waits for her approval.
        assertTrue(host.runUntil(() -> text(profile, R.id.tv_wait_approve).equals("1"), WAIT));
        profile.findViewById(R.id.view_wait_for_approve).performClick();
        MemoStatusActivity list = host.waitFor(MemoStatusActivity.class, WAIT);
        RecyclerView rv = list.findViewById(R.id.rv_memo_status);
        // The counter opens the list filtered down to that one memo.
        assertTrue(host.runUntil(() -> shownMemoNos(rv).equals(Collections.singletonList("RNL-SL 003/2026")), WAIT));
        openRow(rv, "RNL-SL 003/2026");
        MemoStatusDetailActivity detail = detail();
        ((EditText) detail.findViewById(R.id.edt_comment_approve)).setText(" Fine\nGo ahead ");
        actUnsigned(detail, R.id.btn_approve);
        listAfter(list);
        // The store's memo 3 now has status 4.
        assertEquals("4", Store.s(memo("3"), "memo_status_id"));
        assertEquals("Fine<br/>Go ahead", Store.s(lastHistory("3"), "memo_comment"));
        // nothing waits for her now: the filtered list says so, and back on the profile the counter is 0
        TextView error = host.current().findViewById(R.id.tv_error);
        // The list is still filtered, so with its one memo gone it says No memo found.
        assertTrue(host.runUntil(() -> error.getVisibility() == View.VISIBLE && error.getText().toString().equals("No memo found"), WAIT));
        host.current().findViewById(R.id.btn_back).performClick();
        ProfileActivity again = host.waitFor(ProfileActivity.class, WAIT);
        assertTrue(host.runUntil(() -> text(again, R.id.tv_wait_approve).equals("0"), WAIT));
    }

    @Test
    public void agreeDisapproveAndTerminate() {
        // Memos 14 and 6 are put at status 3 before sign-in; the steps below then move 14 to 5 by
        // disapproval and 6 to 6 by termination.
        memo("14").addProperty("memo_status_id", "3");
        memo("6").addProperty("memo_status_id", "3");
        signIn("malee", "Malee2026");
        MemoStatusActivity list = openList();
        openRow(list.findViewById(R.id.rv_memo_status), "RNL-SL 002/2026");
        actUnsigned(detail(), R.id.btn_agree);
        RecyclerView rv = listAfter(list);
        // all concurred agreed: the memo goes on to its approver
        assertEquals("3", Store.s(memo("2"), "memo_status_id"));
        // History records status 7 for the agree, while the memo itself moves to 3.
        assertEquals("7", Store.s(lastHistory("2"), "memo_status_id"));

        // The new list screen is kept so the next listAfter can tell a later restart from it.
        list = (MemoStatusActivity) host.current();
        openRow(rv, "RNL-SL 005/2026");
        actUnsigned(detail(), R.id.btn_disapprove2);
        rv = listAfter(list);
        assertEquals("5", Store.s(memo("14"), "memo_status_id"));

        list = (MemoStatusActivity) host.current();
        openRow(rv, "RNL-AD 002/2026");
        MemoStatusDetailActivity detail = detail();
        ((EditText) detail.findViewById(R.id.edt_comment_approve)).setText("Not needed any more");
        detail.findViewById(R.id.btn_terminate_wait_approve).performClick();
        // Termination shows its own confirm text before the usual confirm and done taps.
        assertEquals(detail.getString(R.string.terminate_confirm), confirmText());
        tapInDialog(R.id.dialog_click);
        tapInDialog(R.id.view_alert);
        listAfter(list);
        assertEquals("6", Store.s(memo("6"), "memo_status_id"));
        assertEquals("Not needed any more", Store.s(lastHistory("6"), "memo_comment"));
    }

    @Test
    public void disagreeNeedsACommentOnACommitteeMemoAndCcAcknowledges() {
        // Anan's committee memo 1 gets one cc person, E1005, for the acknowledge step later.
        memo("1").add("cc", JsonParser.parseString("[{\"emp_com_id\":\"E1005\",\"group\":\"0\",\"group_id\":\"\",\"agree\":\"0\"}]"));
        signIn("anan", "Anan2026x");
        MemoStatusActivity list = openList();
        openRow(list.findViewById(R.id.rv_memo_status), "RNL-COM 001/2026");
        MemoStatusDetailActivity detail = detail();
        detail.findViewById(R.id.btn_disagree).performClick();
        // A disagree with no comment is refused with please_comment and goes no further.
        assertEquals(detail.getString(R.string.please_comment), alertText());
        tapInDialog(R.id.view_alert);
        ((EditText) detail.findViewById(R.id.edt_comment_agree)).setText("The price list is not final");
        actUnsigned(detail, R.id.btn_disagree);
        RecyclerView rv = listAfter(list);
        assertEquals("2", Store.s(memo("10"), "memo_status_id"));
        assertEquals("The price list is not final", Store.s(lastHistory("10"), "memo_comment"));

        list = (MemoStatusActivity) host.current();
        openRow(rv, "RNL-SL 001/2026");
        act(detail(), R.id.btn_acknowledge);
        listAfter(list);
        // The acknowledge sets the cc entry's agree to "1" and writes history status 10.
        assertEquals("1", Store.s(Store.objects(memo("1"), "cc").get(0), "agree"));
        assertEquals("10", Store.s(lastHistory("1"), "memo_status_id"));
    }

    @Test
    public void secretarySetsAgreeDaysVerifiesCancelsWithAReasonAndStarsTheCancelledRow() {
        // Memo 10's from_emp_id is set to "102" before sign-in; the steps below then expect the
        // agree-day edit, the verify label and cancel on its detail.
        memo("10").addProperty("from_emp_id", "102");
        signIn("malee", "Malee2026");
        MemoStatusActivity list = openList();
        openRow(list.findViewById(R.id.rv_memo_status), "RNL-COM 001/2026");
        MemoStatusDetailActivity detail = detail();
        detail.findViewById(R.id.ivEditDay).performClick();
        ((android.widget.ListView) dialogWith(R.id.list_search).findViewById(R.id.list_search)).performItemClick(null, 4, 4);
        tapInDialog(R.id.dialog_click);
        tapInDialog(R.id.view_alert);
        assertEquals("5", Store.s(memo("10"), "agree_day"));
        assertTrue(text(detail, R.id.text_agree).startsWith("5 "));

        // anan has not agreed yet: the secretary verifies for the committee, and the memo goes on to its approver
        assertEquals(detail.getString(R.string.verify), text(detail, R.id.btn_agree));
        actUnsigned(detail, R.id.btn_agree);
        RecyclerView rv = listAfter(list);
        assertEquals("3", Store.s(memo("10"), "memo_status_id"));
        // The verify writes history status 18, while the memo moves to status 3.
        assertEquals("18", Store.s(lastHistory("10"), "memo_status_id"));

        list = (MemoStatusActivity) host.current();
        openRow(rv, "RNL-COM 001/2026");
        detail = detail();
        detail.findViewById(R.id.btn_cancel).performClick();
        Dialog reason = dialogWith(R.id.edt_comment_cancel);
        reason.findViewById(R.id.btn_confirm).performClick();
        tapInDialog(R.id.view_alert);
        assertEquals("3", Store.s(memo("10"), "memo_status_id")); // a blank reason is refused
        ((EditText) reason.findViewById(R.id.edt_comment_cancel)).setText("Members changed");
        // The same reason dialog stays open after the refusal and is confirmed again with text.
        reason.findViewById(R.id.btn_confirm).performClick();
        tapInDialog(R.id.view_alert);
        rv = listAfter(list);
        assertEquals("9", Store.s(memo("10"), "memo_status_id"));
        assertEquals("Members changed", Store.s(lastHistory("10"), "memo_comment"));
        // the cancelled row's star is sent like any other
        int at = shownMemoNos(rv).indexOf("RNL-COM 001/2026");
        row(rv, at).findViewById(R.id.btn_star).performClick();
        assertTrue(host.runUntil(() -> Store.arr(memo("10"), "favorites").contains(new JsonPrimitive("102")), WAIT));
    }

    @Test
    public void detailOpensTheCreateMemoScreensWithTheMemo() {
        signIn("anan", "Anan2026x");
        RecyclerView rv = openList().findViewById(R.id.rv_memo_status);
        openRow(rv, "RNL-AD 003/2026");
        MemoStatusDetailActivity detail = detail();
        detail.findViewById(R.id.ButtonAddCc).performClick();
        AddCcActivity addCc = host.waitFor(AddCcActivity.class, WAIT);
        // Add cc gets memo id 13 and the isAddCc flag in the data bundle.
        assertEquals("13", addCc.getIntent().getBundleExtra("data").getString("memoId"));
        assertTrue(addCc.getIntent().getBundleExtra("data").getBoolean("isAddCc"));
        addCc.finish();
        host.waitFor(MemoStatusDetailActivity.class, WAIT).findViewById(R.id.ButtonAddAttFile).performClick();
        AddAttachFileActivity addFile = host.waitFor(AddAttachFileActivity.class, WAIT);
        assertEquals("13", addFile.getIntent().getBundleExtra("data").getString("memoId"));
        assertTrue(addFile.getIntent().getBundleExtra("data").getBoolean("isAddAttachFile"));
        addFile.finish();
        // Closing the detail brings the list back, which the loop below waits for first.
        host.waitFor(MemoStatusDetailActivity.class, WAIT).finish();

        // his disagreed memo can be revised or copied: both open its form screen with the memo
        for (int button : new int[]{R.id.btn_revise, R.id.btn_copy_approve}) {
            // Each pass reopens the row, since the form and the detail are both closed at the end
            // of the pass.
            host.waitFor(MemoStatusActivity.class, WAIT);
            openRow(rv, "RNL-AD 001/2026");
            detail().findViewById(button).performClick();
            tapInDialog(R.id.dialog_click);
            NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
            android.os.Bundle data = form.getIntent().getBundleExtra("data");
            assertEquals("4", data.getString("memoId"));
            // The flag checked follows the button: isRevise for revise, isCopy for copy.
            assertTrue(data.getBoolean(button == R.id.btn_revise ? "isRevise" : "isCopy"));
            form.finish();
            host.waitFor(MemoStatusDetailActivity.class, WAIT).finish();
        }
    }
}
