/*
 * Covers the two routes to a user's starred memos: the menu's favourites list, and create memo's
 * favourites button, which lists forms and then one form's starred memos. Both tests sign in, wait
 * for the list's adapter, compare row titles in order, and click a row's view_memo. They check
 * which form activity opens and the memo id in its DATA_BUNDLE.
 */
package com.renralin.memo.reports;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.BaseActivity;
import com.renralin.memo.MenuCreateMemo.AdvanceForm.AdvanceForm;
import com.renralin.memo.MenuCreateMemo.CreateMemoActivity;
import com.renralin.memo.MenuCreateMemo.NonFinancialFormActivity;
import com.renralin.memo.AppTest;
import com.renralin.memo.R;
import com.renralin.memo.favoritememo.FavoritesFormActivity;
import com.renralin.memo.favoritememo.FavoritesListActivity;

import org.junit.Test;

import java.util.Arrays;

/** The memos a user starred: from the main menu, and by form from create memo's favourites button. */
public class FavouritesTest extends AppTest {

    @Test
    public void favouritesListsTheStarredMemosAndARowOpensItsForm() {
        // Somchai stars the trade fair advance (memo 7) besides his three seeded favourites
        backend.store().memo("7").getAsJsonArray("favorites").add("101");
        signIn("somchai", "Passw0rd1");
        FavoritesListActivity list = openMenu("Favourite memos", FavoritesListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_favorite_status);
        host.runUntil(() -> rv.getAdapter() != null, WAIT);
        assertEquals(Arrays.asList("Client dinner advance", "Trade fair booth advance", "Sales meeting moved to Friday",
                "Laptops for the north sales team"), rows(rv, R.id.tv_header));

        ((EditText) list.findViewById(R.id.editText)).setText("MEETING");
        assertEquals(Arrays.asList("Sales meeting moved to Friday"), rows(rv, R.id.tv_header));
        // The click goes to the view_memo inside the row, which is what opens the memo.
        rv.getChildAt(0).findViewById(R.id.view_memo).performClick();

        NonFinancialFormActivity form = host.waitFor(NonFinancialFormActivity.class, WAIT);
        Bundle data = form.getIntent().getBundleExtra(BaseActivity.DATA_BUNDLE);
        assertEquals("2", data.getString("memoId"));
        // The form is told it was opened as a favourite through the isFavorite flag.
        assertEquals(true, data.getBoolean("isFavorite"));
    }

    @Test
    public void favouritesByFormListTheFormsWithStarsAndOnlyThatFormsMemos() {
        signIn("somchai", "Passw0rd1");
        CreateMemoActivity create = openMenu("Create memo", CreateMemoActivity.class);
        // The favourites button on create memo leads to the list of forms that hold starred memos.
        create.findViewById(R.id.btn_favorit).performClick();
        FavoritesFormActivity forms = host.waitFor(FavoritesFormActivity.class, WAIT);
        ListView lv = forms.findViewById(R.id.list_create);
        host.runUntil(() -> lv.getAdapter() != null, WAIT);
        // his favourites are in the financial, non-financial and advance forms
        assertEquals(Arrays.asList("Financial memo", "Non-financial memo", "Advance form"), rows(lv, R.id.text_form));

        // The view argument is null: position 2 is the third form, "Advance form", and only the
        // position and id are used to pick it.
        lv.performItemClick(null, 2, 2);
        FavoritesListActivity list = host.waitFor(FavoritesListActivity.class, WAIT);
        RecyclerView rv = list.findViewById(R.id.rv_favorite_status);
        host.runUntil(() -> rv.getAdapter() != null, WAIT);
        assertEquals(Arrays.asList("Client dinner advance"), rows(rv, R.id.tv_header));
        rv.getChildAt(0).findViewById(R.id.view_memo).performClick();
        // An advance-form memo opens in AdvanceForm rather than the non-financial form, with memo
        // id 19.
        AdvanceForm form = host.waitFor(AdvanceForm.class, WAIT);
        assertEquals("19", form.getIntent().getBundleExtra(BaseActivity.DATA_BUNDLE).getString("memoId"));
    }
}
