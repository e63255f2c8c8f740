/*
 * Adapter that shows each sub-type's name in the single-text row layout. The constructor copies
 * the given items into the adapter's own list, and getCount and getView work on that copy, so
 * changes to the caller's list are not picked up later. No filtering is offered. The fields are
 * package-private, so classes in the same package can reach the list directly.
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

public class itemSubTypeList extends BaseAdapter {
    Context context;
    ArrayList<DataSubTypeList> subTypeListArrayList;

    public itemSubTypeList(Context context, ArrayList<DataSubTypeList> subTypeListArrayList) {
        this.context = context;
        this.subTypeListArrayList = new ArrayList<>();
        // Copying into a fresh list means clearing or editing the caller's list afterwards leaves
        // the displayed rows unchanged.
        this.subTypeListArrayList.addAll(subTypeListArrayList);
    }

    @Override
    public int getCount() {
        return subTypeListArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the sub-type object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when no recycled view is given; a recycled row has its name
        // overwritten for the new position.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.itemdialogmemono, parent, false);
        }
        holder.txtName = convertView.findViewById(R.id.text_nameno);
        holder.txtName.setText(subTypeListArrayList.get(position).getsubTypeName());
        return convertView;
    }

    private class ViewHolder{
        TextView txtName;
    }
}
