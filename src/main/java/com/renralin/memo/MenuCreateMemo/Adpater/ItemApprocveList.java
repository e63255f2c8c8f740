/*
 * Supplies the rows of an approver list: each row shows an entry's employee name and keeps its
 * position initial in a hidden second text view. The constructor hands the list to the
 * ArrayAdapter base and also takes two private copies. getCount and getItem read only those
 * copies, so the rows shown are fixed to the entries present at construction and do not follow
 * later changes to the caller's list or to the base class's contents. getView reuses a given row
 * view or inflates the layout id passed in.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renralin.memo.R;

import java.util.ArrayList;

public class ItemApprocveList extends ArrayAdapter<DataApproveList> {
    private final String MY_DEBUG_TAG = "CustomerAdapter";
    private ArrayList<DataApproveList> dateEmployeeLists;
    private ArrayList<DataApproveList> itemsAll;
    private ArrayList<DataApproveList> suggestions;
    private Context context;
    private int mLayoutResourceId;

    public ItemApprocveList(Context context, int layoutResourceId, ArrayList<DataApproveList> items) {

        super(context, layoutResourceId, items);
        this.context   = context;
        this.mLayoutResourceId = layoutResourceId;
        dateEmployeeLists = new ArrayList<DataApproveList>();
        this.dateEmployeeLists.addAll(items);
        // clone gives a new ArrayList holding the same element objects, so changes made inside an
        // element still show, but adding to or removing from the caller's list does not.
        this.itemsAll = (ArrayList<DataApproveList>) items.clone();
    }

    @Override
    public int getCount() {
        return dateEmployeeLists.size();
    }

    @Override
    public DataApproveList getItem(int position) {
        return itemsAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(mLayoutResourceId, parent, false);
        }
        DataApproveList dateEmployeeList = getItem(position);

        holder.txtName =  (TextView) convertView.findViewById(R.id.text_name);


        holder.txtName.setText(dateEmployeeList.getEmpName());
        holder.txtName.setTextSize(14);
        holder.txtName.setPadding(0,25,0,25);

        holder.txtDetail =  (TextView) convertView.findViewById(R.id.text_detail);
        holder.txtDetail.setText(dateEmployeeList.getEmpPosInitial());
        holder.txtDetail.setVisibility(View.GONE);

        return convertView;
    }

    private class ViewHolder{
        TextView txtName;
        TextView txtDetail;
    }
}
