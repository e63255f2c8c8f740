/*
 * Drives a searchable list of memo forms, showing each form's name and detail in the itemform row
 * layout. The adapter keeps the caller's list by reference as the visible list and a one-time copy
 * as the full set. filter() clears and refills the visible list from that copy and then notifies
 * the view, so the caller's list object is changed in place. Entries the caller adds to its list
 * after construction are not in the copy and disappear at the next filter call.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralin.memo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ItemCreateMemoAdpater extends BaseAdapter {

    private Context context;
    private ArrayList<DataFormCreateMemo> dateFormCreateMemoArrayList;
    private List<DataFormCreateMemo> formList;

    private SimpleDateFormat sdfCalendar;
    private Calendar myCalendar;

    private String[] stringDetail;

    public ItemCreateMemoAdpater(Context context, ArrayList<DataFormCreateMemo> formList) {
        this.formList = formList;

        // full copy kept so filter() can rebuild formList
        dateFormCreateMemoArrayList = new ArrayList<>();
        this.dateFormCreateMemoArrayList.addAll(this.formList);
        this.context = context;

        sdfCalendar = new SimpleDateFormat("yyyy-MM-dd");
        myCalendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the form object, so callers get only the
        // index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.itemform, parent, false);
        }
        holder.form = (TextView) convertView.findViewById(R.id.text_form);
        holder.formtest = (TextView) convertView.findViewById(R.id.text_formtest);
        holder.form.setText(formList.get(position).getmfFormName());
        holder.formtest.setText(formList.get(position).getmfFormDetail());
        return convertView;
    }

    private class ViewHolder {
        TextView form;
        TextView formtest;
        ImageView imageView;
        TextView Datefooter;
    }

    /**
     * Matching is a case-insensitive substring test on the form name in the default locale. For
     * example, the query "Adv" becomes "adv", which keeps "Advance Form" and drops "Travel". An
     * empty query restores every form, while a null query or a form with a null name throws
     * NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        formList.clear();
        if (charText.length() == 0) {
            formList.addAll(dateFormCreateMemoArrayList);
        } else {
            for (DataFormCreateMemo wp : dateFormCreateMemoArrayList) {
                if (wp.getmfFormName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    formList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
