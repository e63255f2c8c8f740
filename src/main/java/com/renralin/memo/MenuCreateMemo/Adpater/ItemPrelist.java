/*
 * Read-only adapter that shows one name per item of a preset list, using the single-text row
 * layout. The constructor copies the given items into the adapter's own list, and getCount and
 * getView use that copy. Later changes to the caller's list therefore do not show unless a new
 * adapter is built.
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

public class ItemPrelist extends BaseAdapter {
    private Context context;
    private ArrayList<DataPrelist> datePrelists;

    public ItemPrelist(Context context, ArrayList<DataPrelist> datePrelists) {
        this.context = context;
        this.datePrelists = new ArrayList<>();
        // Copying into a fresh list separates the adapter's list from the caller's list; the item
        // objects themselves are still shared.
        this.datePrelists.addAll(datePrelists);
    }

    @Override
    public int getCount() {
        return datePrelists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemPrelist.ViewHolder holder = new ItemPrelist.ViewHolder();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when no recycled view is given; otherwise the recycled row's name
        // is overwritten.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.itemdialogmemono, parent, false);
        }
        holder.txtName = convertView.findViewById(R.id.text_nameno);
        holder.txtName.setText(datePrelists.get(position).getPreListName());
        return convertView;
    }

    private class ViewHolder {
        TextView txtName;
    }
}
