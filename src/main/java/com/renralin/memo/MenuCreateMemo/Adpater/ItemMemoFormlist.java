/*
 * Backs a list of memo forms in a dialog, showing each entry's name and detail and narrowing the
 * rows by a name search. The constructor keeps the caller's list as the live rows and also takes a
 * snapshot copy of it. filter rebuilds the live list from that snapshot and notifies the view,
 * while getCount and getView read only the live list. Because the live list is the caller's own
 * object, filtering changes that list as the caller sees it too.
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

public class ItemMemoFormlist extends BaseAdapter {
    private List<DataMemoFormList> originalData = new ArrayList<DataMemoFormList>();
    private List<DataMemoFormList> filteredData = new ArrayList<DataMemoFormList>();
    private Context context;
    private List<DataMemoFormList> formList;
    /**
     * Snapshot of the rows as they were at construction; filter refills only from this copy, so
     * items added to the caller's list afterwards drop out on the next filter.
     */
    private ArrayList<DataMemoFormList> dateMemoFormLists;

    public ItemMemoFormlist(Context context, List<DataMemoFormList> formList) {
        this.context = context;
        dateMemoFormLists=new ArrayList<>();
        this.dateMemoFormLists.addAll(formList);
        this.formList = formList;
    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the row object.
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
        // A new row is inflated only when no recycled view is offered; otherwise the recycled
        // row's two text views are overwritten with this position's data.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.itemdialogmemolist, parent, false);
        }
        holder.txtName = convertView.findViewById(R.id.text_name);
        holder.txtDetail = convertView.findViewById(R.id.text_detail);
        holder.txtName.setText(formList.get(position).getMemoFormName());
        holder.txtDetail.setText(formList.get(position).getMemoFormDetail());
        return convertView;
    }

    public void filter(String charText) {
        // The query and each name are both lowercased with the default locale, which makes the
        // match a case-insensitive substring test: the query "Ad" becomes "ad" and keeps a form
        // named "Advance". A null query throws NullPointerException here.
        charText = charText.toLowerCase(Locale.getDefault());
        formList.clear();
        // An empty query restores every snapshot row in its original order.
        if (charText.length() == 0) {
            formList.addAll(dateMemoFormLists);
        } else {
            for (DataMemoFormList wp : dateMemoFormLists) {
                if (wp.getMemoFormName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    formList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder{
        TextView txtName, txtDetail;
    }
}
