package com.renralin.memo.cash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renralin.memo.AppTest;
import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;

import java.util.ArrayList;
import java.util.List;

/** The steps only the cash tests take: screens opened with the app's bundle, list dialog rows, expense rows. */
abstract class CashCase extends AppTest {

    /** Opens a screen from the one on top with the app's "data" bundle, as the app's own screens do. */
    <T extends Activity> T show(Class<T> screen, Bundle data) {
        Activity top = host.current();
        top.startActivity(new Intent(top, screen).putExtra(BaseActivity.DATA_BUNDLE, data));
        return host.waitFor(screen, WAIT);
    }

    /** The rows of the list dialog on screen (a DialogGetList). */
    List<String> pickerRows() {
        ListView list = dialogWith(R.id.lv_get_list).findViewById(R.id.lv_get_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** The text of the app's own alert when it is the dialog on screen, else "" (it does not wait). */
    static String alertShown() {
        TextView message = shown() == null ? null : shown().findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Taps the row of an auto-complete field's drop-down. */
    static void chooseFromDropDown(AutoCompleteTextView field, int position) {
        field.showDropDown();
        field.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /** Types the expense row's fields (description, unit, unit price, amount, remark) as shown on screen. */
    void fillRow(Activity form, int row, String... fields) {
        int[] ids = {R.id.edt_expenses_description, R.id.edt_expenses_unit, R.id.edt_expenses_price,
                R.id.edt_expenses_amount, R.id.edt_expenses_remark};
        for (int i = 0; i < fields.length; i++) {
            typeInRow(form, row, ids[i], fields[i]);
        }
    }

    /** Types into one field of an expense row. */
    void typeInRow(Activity form, int row, int field, String text) {
        ListView rows = form.findViewById(R.id.list_expanses);
        host.runFor(20);
        ((EditText) rows.getAdapter().getView(row, null, rows).findViewById(field)).setText(text);
    }
}
