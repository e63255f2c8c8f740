package com.renralin.memo.reports;

import static com.renralin.memo.reports.Steps.WAIT;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renralin.memo.R;
import com.renralin.memo.summary.SearchSummaryActivity;
import com.renralin.memo.summary.SummaryMemoActivity;
import com.renralin.memo.summaryadvance.SummaryAdvanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import memohost.AppHost;
import memoserver.Backend;

/** Memo and advance summaries from the main menu, with the filter screen they share. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void memoSummaryCountsTheHeldMemosPerSectionAndStatus() {
        AppHost host = Steps.signIn(backend, "somchai", "Passw0rd1");
        SummaryMemoActivity summary = Steps.openMenu(host, "Memo summary", SummaryMemoActivity.class);
        // the held memo 3 (North Region, waiting for approval) is approved meanwhile
        backend.store().memo("3").addProperty("memo_status_id", "4");

        SearchSummaryActivity search = openSearch(host, summary);
        search.findViewById(R.id.select_division).performClick();
        Steps.pick(host, "Sales");
        search.findViewById(R.id.select_department).performClick();
        Steps.pick(host, "Domestic Sales");
        search.findViewById(R.id.select_year).performClick();
        Steps.pick(host, "2026");
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(SummaryMemoActivity.class, WAIT);

        // Domestic Sales in 2026: North Region 6 memos, South Region 3
        assertEquals(true, host.runUntil(() -> "9".equals(Steps.text(summary, R.id.tv_num)), WAIT));
        ViewPager pager = summary.findViewById(R.id.view_pager_summary);
        assertEquals(2, pager.getAdapter().getCount());
        View north = Steps.page(pager, "North Region");
        assertEquals("Sales", Steps.text(north, R.id.tv_division));
        assertEquals("Domestic Sales", Steps.text(north, R.id.tv_department));
        assertEquals("6", Steps.text(north, R.id.tv_wait_read));
        assertEquals("2", Steps.text(north, R.id.revise_num));
        assertEquals("0", Steps.text(north, R.id.disagree_num));
        assertEquals("0", Steps.text(north, R.id.wait_num));
        assertEquals("4", Steps.text(north, R.id.approve_num));
        assertEquals("0", Steps.text(north, R.id.disapprov_num));
        assertEquals("0", Steps.text(north, R.id.terminate_num));
    }

    @Test
    public void advanceSummaryShowsSevenStatusesPerSectionForTheDateRange() {
        AppHost host = Steps.signIn(backend, "somchai", "Passw0rd1");
        SummaryAdvanceActivity summary = Steps.openMenu(host, "Advance summary", SummaryAdvanceActivity.class);

        SearchSummaryActivity search = openSearch(host, summary);
        search.findViewById(R.id.select_year).performClick();
        Steps.pick(host, "2026");
        search.findViewById(R.id.select_date).performClick();
        setDate(host, 2026, 5, 1);
        setDate(host, 2026, 10, 30);
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(SummaryAdvanceActivity.class, WAIT);

        // 1 Jun - 30 Nov 2026: five of the seven advances, in North Region, South Region and Cashier
        assertEquals(true, host.runUntil(() -> "5".equals(Steps.text(summary, R.id.tv_num)), WAIT));
        ViewPager pager = summary.findViewById(R.id.view_pager_summary);
        assertEquals(3, pager.getAdapter().getCount());
        View north = Steps.page(pager, "North Region");
        assertEquals("2", Steps.text(north, R.id.tv_total));
        assertEquals("Wait for payment", Steps.text(north, R.id.status1));
        assertEquals("Cancelled", Steps.text(north, R.id.status7));
        String[] sums = {"0", "1", "0", "0", "0", "1", "0"};
        int[] ids = {R.id.status1_sum, R.id.status2_sum, R.id.status3_sum, R.id.status4_sum, R.id.status5_sum,
                R.id.status6_sum, R.id.status7_sum};
        for (int i = 0; i < 7; i++) {
            assertEquals("status " + (i + 1), sums[i], Steps.text(north, ids[i]));
        }
    }

    @Test
    public void filterScreenWantsDivisionThenDepartmentAndAnEmptyResultClearsThePages() {
        AppHost host = Steps.signIn(backend, "somchai", "Passw0rd1");
        SummaryMemoActivity summary = Steps.openMenu(host, "Memo summary", SummaryMemoActivity.class);
        SearchSummaryActivity search = openSearch(host, summary);

        search.findViewById(R.id.select_department).performClick();
        assertEquals(search.getString(R.string.select_division), Steps.closeAlert(host));
        search.findViewById(R.id.select_section).performClick();
        assertEquals(search.getString(R.string.select_department), Steps.closeAlert(host));

        search.findViewById(R.id.select_division).performClick();
        Steps.pick(host, "Administration");
        search.findViewById(R.id.select_department).performClick();
        Steps.pick(host, "Human Resources");
        search.findViewById(R.id.select_section).performClick();
        Steps.pick(host, "Recruitment");
        assertEquals("Recruitment", Steps.text(search, R.id.tv_section));
        // "All" divisions drops the department and section picked under it
        search.findViewById(R.id.select_division).performClick();
        Steps.pick(host, "All");
        assertEquals("All", Steps.text(search, R.id.tv_department));
        search.findViewById(R.id.select_section).performClick();
        assertEquals(search.getString(R.string.select_department), Steps.closeAlert(host));

        // company 1 holds no memo of 2025: the server's message, then no page and a total of 0
        search.findViewById(R.id.select_year).performClick();
        Steps.pick(host, "2025");
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(SummaryMemoActivity.class, WAIT);
        assertEquals("No memo in this period", Steps.closeAlert(host));
        assertEquals(0, ((ViewPager) summary.findViewById(R.id.view_pager_summary)).getAdapter().getCount());
        assertEquals("0", Steps.text(summary, R.id.tv_num));
    }

    private static SearchSummaryActivity openSearch(AppHost host, Activity summary) {
        // the first load (this year) is handled when its progress dialog is gone; a year without any shows an alert
        host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().findViewById(R.id.view_alert) != null, WAIT);
        if (ShadowDialog.getLatestDialog().isShowing()) {
            Steps.closeAlert(host);
        }
        summary.findViewById(R.id.btn_search).performClick();
        SearchSummaryActivity search = host.waitFor(SearchSummaryActivity.class, WAIT);
        host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), WAIT);
        return search;
    }

    /** Sets the showing date picker (month 0-based) and taps its OK. */
    private static void setDate(AppHost host, int year, int month, int day) {
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing(), WAIT);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runFor(50);
    }
}
