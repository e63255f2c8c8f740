/*
 * Feeds committee members to a list view. Each row is inflated from item_memo_show_member once,
 * and its views are kept in a ViewHolder stored as the row's tag, so reused rows skip the view
 * lookups. getView fills the name, the position initials and the status icon from the member at
 * that position.
 */
package com.renralin.memo.memostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.CommitteeEmp;

import java.util.ArrayList;

/**
 * Committee members of a memo, one row each: an agree-status icon, the name and the position
 * initials. agree "1" shows the success icon (agreed), "2" the danger icon (disagreed), and any
 * other value the warning icon (no answer yet).
 */
public class ItemMemoShowMember extends BaseAdapter {

    private final Context context;
    private final ArrayList<CommitteeEmp> committeeEmps;

    public ItemMemoShowMember(Context context, ArrayList<CommitteeEmp> committeeEmps) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.committeeEmps = committeeEmps != null ? committeeEmps : new ArrayList<CommitteeEmp>();
    }

    @Override
    public int getCount() {
        return committeeEmps.size();
    }

    @Override
    public Object getItem(int position) {
        return committeeEmps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows have no stable ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_memo_show_member, parent, false);
            holder = new ViewHolder();
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_member_status);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tvPosition = (TextView) convertView.findViewById(R.id.tv_member_position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommitteeEmp emp = committeeEmps.get(position);
        holder.tvName.setText(emp.getEmpName());
        String posInitial = emp.getEmpPosInitial();
        holder.tvPosition.setText(posInitial);
        // Visibility is set in both cases because a reused row may still be hidden from an earlier
        // member. A null or blank value such as " " hides the field.
        holder.tvPosition.setVisibility(posInitial == null || posInitial.trim().isEmpty() ? View.GONE : View.VISIBLE);

        // Trimming makes " 1 " count as agreed; a null value becomes "" and falls to the warning
        // icon. Every branch sets an image, so a reused row never keeps the previous member's
        // icon.
        String agree = emp.getAgree() != null ? emp.getAgree().trim() : "";
        if (agree.equals("1")) {
            holder.ivStatus.setImageResource(R.drawable.status_success);
        } else if (agree.equals("2")) {
            holder.ivStatus.setImageResource(R.drawable.status_danger);
        } else {
            holder.ivStatus.setImageResource(R.drawable.status_warning);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivStatus;
        TextView tvName;
        TextView tvPosition;
    }
}
