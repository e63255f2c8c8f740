package com.renralin.memo.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    /**
     * Makes a ListView tall enough to show every row, for use inside a scrolling parent where it
     * would otherwise collapse.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null)
            return;

        int listWidth = listView.getWidth();
        // AT_MOST limits each row to the list's width so long text wraps; before layout the width
        // is unknown and UNSPECIFIED lets each row take its natural size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listWidth, listWidth > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);

        int height = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row view is passed back for reuse, so the adapter may return the same
            // object each pass.
            view = adapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(widthSpec, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, e.g. 3 rows with 2px dividers add 4px.
        params.height = height + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
