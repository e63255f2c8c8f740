/*
 * Shows memo types with their name and detail in the same row layout the form list uses, and
 * filters them by type name. The caller's list serves as the live rows, and a snapshot copy is
 * made at construction. filter clears the live list, refills it from the snapshot with the names
 * that contain the query, and refreshes the view. getCount and getView read only the live list.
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

public class ItemMemoTypelist extends BaseAdapter {
    private Context context;
    private List<DataMemoTypeList> formList;
    /**
     * Snapshot taken in the constructor; later changes to the caller's list are not in it, and
     * filter rebuilds only from it.
     */
    private ArrayList<DataMemoTypeList> dateMemoTypeLists;

    public ItemMemoTypelist(Context context, ArrayList<DataMemoTypeList> formList) {
        this.context = context;
        dateMemoTypeLists=new ArrayList<>();
        this.dateMemoTypeLists.addAll(formList);
        // The live list is the caller's own object, so filtering also changes what the caller
        // holds.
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
        // A new row is inflated only when there is no recycled view; a recycled row gets both of
        // its texts reset below.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.itemdialogmemolist, parent, false);
        }
        holder.txtName = convertView.findViewById(R.id.text_name);
        holder.txtName.setText(formList.get(position).getMemoTypeName());
        holder.txtDetail = convertView.findViewById(R.id.text_detail);
        holder.txtDetail.setText(formList.get(position).getMemoTypeDetail());

        return convertView;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // The live list is emptied first, so the result holds only snapshot rows that match the
        // query.
        formList.clear();
        if (charText.length() == 0) {
            formList.addAll(dateMemoTypeLists);
        } else {
            for (DataMemoTypeList wp : dateMemoTypeLists) {
                // Only the type name is searched, not the detail: the query "tra" keeps a type
                // named "Travel" but not one whose detail alone contains "tra".
                if (wp.getMemoTypeName().toLowerCase(Locale.getDefault()).contains(charText)) {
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
