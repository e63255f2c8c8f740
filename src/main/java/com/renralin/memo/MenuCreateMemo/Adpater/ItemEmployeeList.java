/*
 * Feeds employee and group entries to a dropdown, one name per row, with the position initial set
 * on a hidden detail view. The constructor passes the list to the ArrayAdapter base, but getCount
 * and getItem read private copies made at construction, so row index i maps to index i of the list
 * as it was passed in. ItemListAddCCAdpater resolves a dropdown pick by reading that same index
 * from the list it handed over.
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

public class ItemEmployeeList extends ArrayAdapter<DataEmployeeList> {

    private final String MY_DEBUG_TAG = "CustomerAdapter";
    private ArrayList<DataEmployeeList> dateEmployeeLists;
    private ArrayList<DataEmployeeList> itemsAll;
    private ArrayList<DataEmployeeList> suggestions;
    private Context context;
    private int mLayoutResourceId;

    public ItemEmployeeList(Context context, int layoutResourceId, ArrayList<DataEmployeeList> items) {

        super(context, layoutResourceId, items);
        this.context   = context;
        this.mLayoutResourceId = layoutResourceId;
        dateEmployeeLists = new ArrayList<DataEmployeeList>();
        this.dateEmployeeLists.addAll(items);
        this.itemsAll = (ArrayList<DataEmployeeList>) items.clone();
    }

    @Override
    public int getCount() {
        return dateEmployeeLists.size();
    }

    @Override
    public DataEmployeeList getItem(int position) {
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
        DataEmployeeList dateEmployeeList = getItem(position);

        holder.txtName =  (TextView) convertView.findViewById(R.id.text_name);

        // group "0" is a single employee, group "1" a named group
        if (dateEmployeeList.getGroup() == null) {
            holder.txtName.setText("none");
        } else {
            // A group value other than "0" or "1" matches neither branch, so the name view keeps
            // the layout's text or, on a reused row, the previous entry's name.
            if (dateEmployeeList.getGroup().equals("0")) {
                holder.txtName.setText(dateEmployeeList.getEmpName());
            } else if(dateEmployeeList.getGroup().equals("1")){
                holder.txtName.setText(dateEmployeeList.getGroupName());
            }
        }
        // Text size 14 is in scaled pixels; the 25 top and bottom padding is in raw pixels.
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
