/*
 * Works like the employee search adapter but over DataApproveList entries: rows show names, and
 * filter narrows them by a lowercase substring of the name. The caller's list is displayed and
 * rewritten in place by filter, while a private copy taken in the constructor supplies the entries
 * to match against.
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

public class ItemListSearchToAdapter  extends BaseAdapter {

    private Context context;
    private List<DataApproveList> formList;
    private List<DataApproveList> dateEmployeeLists;
    private List<String> listdatePast;


    public ItemListSearchToAdapter(Context context, List<DataApproveList> dateEmployeeLists ) {
        this.context = context;
        this.dateEmployeeLists = new ArrayList<>();
        this.dateEmployeeLists.addAll(dateEmployeeLists);
        // formList aliases the caller's list, so filter changes it, while dateEmployeeLists stays
        // the full copy.
        this.formList = dateEmployeeLists;


    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int i) {
        // Hands back the position rather than the entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder = new ViewHolder();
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
     * Lowercases both the query and each name, so "JO" matches "John". An empty query restores
     * every entry, and names must not be null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();

        formList.clear();
        if (charText.isEmpty()) {
            formList.addAll(dateEmployeeLists);
        } else {
            for (DataApproveList wp : dateEmployeeLists) {
                if (wp.getEmpName().toLowerCase().contains(charText)) {
                    // Matches keep the snapshot's order.
                    formList.add(wp);
                }
            }
        }
        // Needed so the ListView reflects the rebuilt formList.
        notifyDataSetChanged();
    }
}
