/*
 * Adapter for the status picker list: each row inflates itemdialogmemono and shows one
 * AdvanceStatusList entry's name. It reads only from its own copy of the list handed to the
 * constructor, so rows show the entries present when the adapter was built.
 */
package com.renralin.memo.cashier.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralin.memo.R;
import com.renralin.memo.cashier.Model.AdvanceStatusList;

import java.util.ArrayList;

public class itemAdvanceStatusList extends BaseAdapter {
    ArrayList<AdvanceStatusList> advanceStatusLists;
    Context context;

    public itemAdvanceStatusList(Context context, ArrayList<AdvanceStatusList> advanceStatusLists) {
        this.context = context;
        // Copies the caller's entries into a new list. Entries the caller adds later do not appear
        // until a new adapter is built.
        this.advanceStatusLists = new ArrayList<>();
        this.advanceStatusLists.addAll(advanceStatusLists);
    }

    @Override
    public int getCount() {
        return advanceStatusLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; the row's data is read by index inside getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.itemdialogmemono, viewGroup, false);
        }
        viewHolder.txtName = (TextView) view.findViewById(R.id.text_nameno);
        viewHolder.txtName.setText(advanceStatusLists.get(position).getadvanceStatusName());
        return view;
    }

    private class ViewHolder {
        TextView txtName;
    }

}
