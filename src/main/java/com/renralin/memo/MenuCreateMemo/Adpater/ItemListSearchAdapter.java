/*
 * Backs the employee search list: getView shows each employee's name, and filter narrows the
 * visible rows to names containing a query. The constructor keeps a private full copy but displays
 * the caller's own list, which filter clears and refills, so the caller's list changes along with
 * the rows.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralin.memo.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListSearchAdapter extends BaseAdapter {

    private Context context;
    private List<DataEmployeeList> formList;
    private List<DataEmployeeList> dateEmployeeLists;



    public ItemListSearchAdapter(Context context, List<DataEmployeeList> dateEmployeeLists ) {
        this.context = context;
        this.dateEmployeeLists = new ArrayList<>();
        this.dateEmployeeLists.addAll(dateEmployeeLists);
        // Not copied: formList is the caller's list, while dateEmployeeLists is the snapshot that
        // every filter starts from.
        this.formList = dateEmployeeLists;


    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the employee.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ItemListSearchAdapter.ViewHolder holder = new ItemListSearchAdapter.ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.list_search_past, viewGroup,
                    false);
        }


        holder.txt_number = (TextView) view.findViewById(R.id.textView6);
        holder.txt_number.setText(formList.get(i).getEmpName());


        return view;
    }



    private class ViewHolder {
        TextView txt_number;
        Button Bntremove;
        AutoCompleteTextView autoCompleteName;
        ImageView image_search;
    }


    /**
     * Case-insensitive substring match on the name: "an" keeps "Ann" and "Dana", and an empty
     * query brings back the full snapshot. The query and every name must be non-null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();

        formList.clear();
        if (charText.isEmpty()) {
            formList.addAll(dateEmployeeLists);
        } else {
            for (DataEmployeeList wp : dateEmployeeLists) {
                if (wp.getEmpName().toLowerCase().contains(charText)) {
                    // Matches keep the snapshot's order because they are added while walking it.
                    formList.add(wp);
                }
            }
        }
        // Redraws the list after formList has been rebuilt.
        notifyDataSetChanged();
    }
}
