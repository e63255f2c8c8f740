/*
 * Shows a list of Company objects, one row each, with only the company code written into
 * textView_listitme_row. The constructor gives the list to ArrayAdapter and also keeps its own
 * copy, which is what getCount and getView read.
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

public class AdapterComprany extends ArrayAdapter<Company> {
    private Context context;
    private List<Company> companyList;
    private int mLayoutResourceId;

    /**
     * The layout passed here must contain a TextView with id textView_listitme_row, because
     * getView sets text on that view without checking it.
     */
    public AdapterComprany(Context context, int layoutResourceId, List<Company> companyList) {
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

        // A recycled row is reused as it is; the layout from the constructor is inflated only when
        // view is null.
        if (view == null) {
            view = mInflater.inflate(mLayoutResourceId, parent, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.textView_listitme_row);

        textView.setText(companyList.get(position).getCompanyCode());

        return view;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
