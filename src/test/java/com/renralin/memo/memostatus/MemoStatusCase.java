package com.renralin.memo.memostatus;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.AppTest;
import com.renralin.memo.R;

import java.util.List;

/** The steps only the memo-status tests take: the memo numbers a list shows, a row opened, the detail shown. */
abstract class MemoStatusCase extends AppTest {

    /** The memo numbers the list shows, in order. */
    static List<String> shownMemoNos(RecyclerView rv) {
        return rows(rv, R.id.tv_section);
    }

    /** Taps the row showing the memo number; fails when the list does not show it. */
    void openRow(RecyclerView rv, String memoNo) {
        int at = shownMemoNos(rv).indexOf(memoNo);
        if (at < 0) {
            // not on the first page: the next one, which the list asks for a second after its end shows
            host.runUntil(() -> shownMemoNos(rv).contains(memoNo), WAIT);
            at = shownMemoNos(rv).indexOf(memoNo);
        }
        if (at < 0) {
            throw new AssertionError(memoNo + " not in " + shownMemoNos(rv));
        }
        row(rv, at).findViewById(R.id.view_memo).performClick();
    }

    /** Waits for the detail screen to show its memo. */
    MemoStatusDetailActivity detail() {
        MemoStatusDetailActivity d = host.waitFor(MemoStatusDetailActivity.class, WAIT);
        TextView no = d.findViewById(R.id.tv_id);
        assertTrue("detail shown", host.runUntil(() -> no.getText().length() > 0 && shown() == null, WAIT));
        return d;
    }
}
