/*
 * Shows day counts as list rows, each number followed by the localised word for day. filter
 * narrows the rows to days whose text contains a query. The caller's list is displayed and
 * rewritten in place by filter, while a private copy from the constructor keeps every entry.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralin.memo.R;

import java.util.ArrayList;
import java.util.List;

public class ItemMemoAgreeDay extends BaseAdapter {

    private Context context;
    private List<DataMemoAgreeDay> formList;
    private ArrayList<DataMemoAgreeDay> dataMemoAgreeDays;


    public ItemMemoAgreeDay(Context context, List<DataMemoAgreeDay> dataMemoAgreeDays ) {
        this.context = context;
        this.dataMemoAgreeDays = new ArrayList<>();
        this.dataMemoAgreeDays.addAll(dataMemoAgreeDays);
        // formList is the caller's own list, so filtering changes it for the caller too.
        this.formList = dataMemoAgreeDays;
    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ItemMemoAgreeDay.ViewHolder holder = new ItemMemoAgreeDay.ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.itemdialogagreeday, viewGroup,
                    false);
        }


        holder.txtDetail = (TextView) view.findViewById(R.id.text_detail);
        // A day of 7 shows as "7 " followed by the day string.
        holder.txtDetail.setText(formList.get(i).getDay() +" "+context.getResources().getString(R.string.day));


        return view;
    }



    private class ViewHolder {
        TextView txtName;
        TextView txtDetail;
    }

    /**
     * Lowercases the query and the day text before a substring test, so "1" keeps 1, 10 and 21. An
     * empty query restores every entry.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();

        formList.clear();
        if (charText.isEmpty()) {
            formList.addAll(dataMemoAgreeDays);
        } else {
            for (DataMemoAgreeDay wp : dataMemoAgreeDays) {
                if (wp.getDay().toLowerCase().contains(charText)){
                    formList.add(wp);
                }
            }
        }
        // Refreshes the rows for the rebuilt list.
        notifyDataSetChanged();
    }
}
