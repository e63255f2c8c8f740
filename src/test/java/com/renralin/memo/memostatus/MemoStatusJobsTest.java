package com.renralin.memo.memostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.renralin.memo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import memohost.AppHost;
import memoserver.Backend;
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
}
