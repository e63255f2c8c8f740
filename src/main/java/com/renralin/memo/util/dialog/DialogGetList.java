/*
 * Builds a titled list dialog from a list of strings and reports each tapped row's position to the
 * listener set with setOnListSelectListener. The listener decides whether to close the dialog by
 * calling dismiss. Callers construct it, optionally set the listener, then call show.
 */
package com.renralin.memo.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralin.memo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Titled list dialog: a tap on a row reports the row's position. The dialog stays open after a
 * pick until the caller dismisses it; without a listener a tap just closes it.
 */
public class DialogGetList {

    /**
     * Created once in the constructor and reused by show and dismiss, so the same instance can be
     * shown again after being dismissed.
     */
    private final Dialog dialog;
    private OnListSelectedListener onListSelectedListener;

    public DialogGetList(Context context, String title, List<String> items) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_get_list);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_get_list_title);
        tvTitle.setText(title);
        // A null or empty title hides the title view instead of leaving a blank strip above the
        // rows.
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);

        // The rows are a copy, so later changes to the caller's list do not change the dialog. A
        // null list gives a dialog with no rows.
        List<String> rows = items != null ? new ArrayList<>(items) : new ArrayList<String>();
        ListView listView = (ListView) dialog.findViewById(R.id.lv_get_list);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_get_list, R.id.tv_get_list_item, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so one set after show still receives the pick.
                if (onListSelectedListener != null) {
                    onListSelectedListener.onListSelect(position);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnListSelectListener(OnListSelectedListener onListSelectedListener) {
        this.onListSelectedListener = onListSelectedListener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The isShowing check makes repeated dismiss calls do nothing, for example a listener
        // dismissing after the dialog has already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnListSelectedListener {
        void onListSelect(int position);
    }
}
