/*
 * Lists memo-number entries by their key name in a single-text row and narrows them with a
 * case-insensitive name search. It holds the caller's list as the live rows plus a snapshot copy
 * made at construction. filter clears the live list, refills it from the snapshot and calls
 * notifyDataSetChanged, while getCount and getView read only the live list.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralin.memo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemMemoNo extends BaseAdapter {
    private Context context;
    private List<DataMemoNoList> formList;
    /**
     * Copy of the rows taken in the constructor and the sole source that filter refills from.
     */
    private ArrayList<DataMemoNoList> dateMemoNoLists;

    public ItemMemoNo(Context context, ArrayList<DataMemoNoList> formList) {
        this.context = context;
        dateMemoNoLists=new ArrayList<>();
        this.dateMemoNoLists.addAll(formList);
        // Keeps the caller's list object itself, so filtering clears and refills that same list.
        this.formList = formList;
    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null){
            convertView = inflater.inflate(R.layout.itemdialogmemono, parent, false);
        }
        holder.txtName = convertView.findViewById(R.id.text_nameno);
        holder.txtName.setText(formList.get(position).getMnoKeyName());
        return convertView;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Because the list is cleared before matching, a query that matches nothing leaves zero
        // rows and getCount returns 0.
        formList.clear();
        if (charText.length() == 0) {
            formList.addAll(dateMemoNoLists);
        } else {
            for (DataMemoNoList wp : dateMemoNoLists) {
                // This is a substring match on the lowercased key name, so the query "01" keeps a
                // key "MN-0012".
                if (wp.getMnoKeyName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    formList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder{
        TextView txtName;
    }
}
