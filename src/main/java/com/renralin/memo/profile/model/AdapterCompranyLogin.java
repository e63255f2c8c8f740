/*
 * Lists CompanyLogin entries, one row each, with the company name written into
 * textView_listitme_row. It keeps its own copy of the entries next to the one handed to
 * ArrayAdapter, and getCount and getView read only that copy.
 */
package com.renralin.memo.profile.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renralin.memo.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterCompranyLogin extends ArrayAdapter<CompanyLogin> {
    private Context context;
    private List<CompanyLogin> companyList;
    private int mLayoutResourceId;

    /**
     * layoutResourceId has to hold a TextView with id textView_listitme_row, since getView writes
     * into it directly.
     */
    public AdapterCompranyLogin(Context context, int layoutResourceId, List<CompanyLogin> companyList) {
        super(context, layoutResourceId, companyList);
        this.context = context;
        this.companyList = new ArrayList<>();
        this.companyList.addAll(companyList);
        this.mLayoutResourceId = layoutResourceId;
    }

    @Override
    public int getCount() {
        return companyList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a missing row is inflated. A recycled row keeps its views and just gets new text
        // below.
        if (view == null) {
            view = mInflater.inflate(mLayoutResourceId, parent, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.textView_listitme_row);

        textView.setText(companyList.get(position).getCompanyName());

        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
