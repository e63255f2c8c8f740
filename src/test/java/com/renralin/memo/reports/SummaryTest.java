/*
 * Exercises the memo and advance summaries, which share SearchSummaryActivity as their filter
 * screen. openSearch waits out the summary's first load, closing its alert if one shows, then
 * opens the filter and lets it settle. After a search, the summary comes back on top and its
 * ViewPager holds one page per section. page() finds a page by the section title among the pager's
 * built children.
 */
package com.renralin.memo.reports;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renralin.memo.AppTest;
import com.renralin.memo.R;
import com.renralin.memo.summary.SearchSummaryActivity;
import com.renralin.memo.summary.SummaryMemoActivity;
import com.renralin.memo.summaryadvance.SummaryAdvanceActivity;

import org.junit.Test;

/** Memo and advance summaries from the main menu, with the filter screen they share. */
public class SummaryTest extends AppTest {

    @Test
    public void memoSummaryCountsTheHeldMemosPerSectionAndStatus() {
        signIn("somchai", "Passw0rd1");
        SummaryMemoActivity summary = openMenu("Memo summary", SummaryMemoActivity.class);
        // the held memo 3 (North Region, waiting for approval) is approved meanwhile
        backend.store().memo("3").addProperty("memo_status_id", "4");

        SearchSummaryActivity search = openSearch(summary);
        // Division, then department, then year, in the order the filter screen requires.
        pickFrom(search.findViewById(R.id.select_division), "Sales");
        pickFrom(search.findViewById(R.id.select_department), "Domestic Sales");
        pickFrom(search.findViewById(R.id.select_year), "2026");
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(SummaryMemoActivity.class, WAIT);

        // Domestic Sales in 2026: North Region 6 memos, South Region 3
        assertEquals(true, host.runUntil(() -> "9".equals(text(summary, R.id.tv_num)), WAIT));
        ViewPager pager = summary.findViewById(R.id.view_pager_summary);
        // One page per section, so Domestic Sales yields two pages.
        assertEquals(2, pager.getAdapter().getCount());
        View north = page(pager, "North Region");
        assertEquals("Sales", text(north, R.id.tv_division));
        assertEquals("Domestic Sales", text(north, R.id.tv_department));
        // The counts per status add up to the section's six memos: 2 to revise plus 4 approved.
        assertEquals("6", text(north, R.id.tv_wait_read));
        assertEquals("2", text(north, R.id.revise_num));
        assertEquals("0", text(north, R.id.disagree_num));
        assertEquals("0", text(north, R.id.wait_num));
        assertEquals("4", text(north, R.id.approve_num));
        assertEquals("0", text(north, R.id.disapprov_num));
        assertEquals("0", text(north, R.id.terminate_num));
    }

    @Test
    public void advanceSummaryShowsSevenStatusesPerSectionForTheDateRange() {
        signIn("somchai", "Passw0rd1");
        SummaryAdvanceActivity summary = openMenu("Advance summary", SummaryAdvanceActivity.class);

        SearchSummaryActivity search = openSearch(summary);
        pickFrom(search.findViewById(R.id.select_year), "2026");
        // This opens the date picker. The two setDate calls give the start and the end of the
        // range.
        search.findViewById(R.id.select_date).performClick();
        // Months are zero-based as in the platform date picker: 5 is June and 10 is November,
        // matching the range in the comment below.
        setDate(2026, 5, 1);
        setDate(2026, 10, 30);
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(SummaryAdvanceActivity.class, WAIT);

        // 1 Jun - 30 Nov 2026: five of the seven advances, in North Region, South Region and Cashier
        assertEquals(true, host.runUntil(() -> "5".equals(text(summary, R.id.tv_num)), WAIT));
        ViewPager pager = summary.findViewById(R.id.view_pager_summary);
        // Three sections have advances in the range: North Region, South Region and Cashier.
        assertEquals(3, pager.getAdapter().getCount());
        View north = page(pager, "North Region");
        assertEquals("2", text(north, R.id.tv_total));
        assertEquals("Wait for payment", text(north, R.id.status1));
        assertEquals("Cancelled", text(north, R.id.status7));
        // The seven status sums for North Region: the two 1s add up to its tv_total of 2.
        String[] sums = {"0", "1", "0", "0", "0", "1", "0"};
        int[] ids = {R.id.status1_sum, R.id.status2_sum, R.id.status3_sum, R.id.status4_sum, R.id.status5_sum,
                R.id.status6_sum, R.id.status7_sum};
        for (int i = 0; i < 7; i++) {
            // The message names the status number, so a mismatch reports which of the seven
            // failed.
            assertEquals("status " + (i + 1), sums[i], text(north, ids[i]));
        }
    }

    @Test
    public void filterScreenWantsDivisionThenDepartmentAndAnEmptyResultClearsThePages() {
        signIn("somchai", "Passw0rd1");
        SummaryMemoActivity summary = openMenu("Memo summary", SummaryMemoActivity.class);
        SearchSummaryActivity search = openSearch(summary);

        // Opening department before a division is chosen shows an alert with the select_division
        // text. Opening section before a department shows the select_department text.
        search.findViewById(R.id.select_department).performClick();
        assertEquals(search.getString(R.string.select_division), closeAlert());
        search.findViewById(R.id.select_section).performClick();
        assertEquals(search.getString(R.string.select_department), closeAlert());

        pickFrom(search.findViewById(R.id.select_division), "Administration");
        pickFrom(search.findViewById(R.id.select_department), "Human Resources");
        pickFrom(search.findViewById(R.id.select_section), "Recruitment");
        assertEquals("Recruitment", text(search, R.id.tv_section));
        // another division drops them as well
        pickFrom(search.findViewById(R.id.select_division), "Sales");
        assertEquals("All", text(search, R.id.tv_section));
        pickFrom(search.findViewById(R.id.select_division), "Administration");
        pickFrom(search.findViewById(R.id.select_department), "Human Resources");
        // "All" divisions drops the department and section picked under it
        pickFrom(search.findViewById(R.id.select_division), "All");
        assertEquals("All", text(search, R.id.tv_department));
        search.findViewById(R.id.select_section).performClick();
        assertEquals(search.getString(R.string.select_department), closeAlert());

        // company 1 holds no memo of 2025: the server's message, then no page and a total of 0
        pickFrom(search.findViewById(R.id.select_year), "2025");
        search.findViewById(R.id.btn_search).performClick();
        host.waitFor(SummaryMemoActivity.class, WAIT);
        assertEquals("No memo in this period", closeAlert());
        // An empty result leaves the pager with no pages and the total at "0".
        assertEquals(0, ((ViewPager) summary.findViewById(R.id.view_pager_summary)).getAdapter().getCount());
        assertEquals("0", text(summary, R.id.tv_num));
    }

    private SearchSummaryActivity openSearch(Activity summary) {
        // the first load (this year) is handled when its progress dialog is gone; a year without any shows an alert
        host.runUntil(() -> shown() == null || shown().findViewById(R.id.view_alert) != null, WAIT);
        if (shown() != null) {
            closeAlert();
        }
        // The search button opens the filter screen, and waitFor fails if it does not come to the
        // top in time.
        summary.findViewById(R.id.btn_search).performClick();
        SearchSummaryActivity search = host.waitFor(SearchSummaryActivity.class, WAIT);
        settle();
        return search;
    }

    /** The summary page (of the pager's built pages) for the section. */
    private static View page(ViewPager pager, String section) {
        // Only built children are searched, so a section whose page the pager has not built ends
        // in the AssertionError below.
        laidOut(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (section.equals(text(page, R.id.tv_section))) {
                return page;
            }
        }
        throw new AssertionError("no page for " + section);
    }
}
