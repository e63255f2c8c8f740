/*
 * Lists plain strings, one per row, in the itemdialogmemono layout's text_nameno view. The
 * constructor copies the given list, so later additions or removals in the caller's list are not
 * shown. getItem returns the position as an Integer rather than the string, so callers read the
 * text from their own list by index.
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

public class ItemCurrency extends BaseAdapter {

    private ArrayList<String> data;
    private Context context;

    public ItemCurrency(Context context,ArrayList<String> data){

        this.context = context;
        this.data = new ArrayList<String>();
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.itemdialogmemono, viewGroup, false);
        }
        holder.txtName =  (TextView) convertView.findViewById(R.id.text_nameno);
        holder.txtName.setText(data.get(position));
        return convertView;
    }

    private class ViewHolder{
        TextView txtName;
    }
}
