/*
 * Adapter for the cashier's advance list. getView inflates view_listcashier, or reuses a recycled
 * row, and copies one Cashier entry into its text views: withdrawal and confirm names, memo
 * subject, advance number, status name, and the issue, modified and last-update date parts. The
 * advance status id picks an icon and a text colour for the status name. Every row comes from a
 * private copy of the list made in the constructor.
 */
package com.renralin.memo.cashier.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renralin.memo.R;
import com.renralin.memo.cashier.Model.Cashier;

import java.util.ArrayList;

public class itemListCashier extends BaseAdapter {
    ArrayList<Cashier> cashierArrayList;
    Context context;


    public itemListCashier(Context context, ArrayList<Cashier> cashierArrayList) {
        this.cashierArrayList = new ArrayList<>();
        // A snapshot of the caller's list; the adapter never sees later changes to it.
        this.cashierArrayList.addAll(cashierArrayList);
        this.context = context;
    }

    @Override
    public int getCount() {
        return cashierArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // The index itself is returned, not the Cashier; rows are looked up by position inside
        // getView.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The holder only groups this call's lookups and is not attached to the view, so every
        // call looks each child up again.
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, so each value set below overwrites what the previous
        // entry left in that view.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.view_listcashier, viewGroup, false);

        }

        viewHolder.tvConfirmP = (TextView) view.findViewById(R.id.tv_user_confirm);
        // The view with id tv_user_id receives the withdrawal name, and tv_user_confirm receives
        // the confirm-payment name.
        viewHolder.tvWithdraw = (TextView) view.findViewById(R.id.tv_user_id);
        viewHolder.tvWithdraw.setText(cashierArrayList.get(position).getWithdrawalName());
        viewHolder.tvConfirmP.setText(cashierArrayList.get(position).getConfirmPaymentName());

        viewHolder.memoSubject = (TextView) view.findViewById(R.id.memo_subject);
        viewHolder.memoSubject.setText(cashierArrayList.get(position).getMemoSubject());
        viewHolder.advanceNo = (TextView) view.findViewById(R.id.advance_no);
        viewHolder.advanceNo.setText(cashierArrayList.get(position).getAdvanceNo());
        viewHolder.advanceStatusName = (TextView) view.findViewById(R.id.advance_status_name);
        viewHolder.advanceStatusName.setText(cashierArrayList.get(position).getAdvanceStatusName());
        // imageView9 is the status icon that the branches below set.
        viewHolder.imv = (ImageView)view.findViewById(R.id.imageView9);
        // Ids "1", "3", "5" and "7" give the warning icon with orange text, and "2", "4" and "6"
        // give the success icon with green text; for example "4" takes the success branch. Any
        // other id matches no branch, so the icon and text colour stay as the inflated or recycled
        // view had them.
        if (cashierArrayList.get(position).getAdvanceStatusId().equals("1")){
            viewHolder.imv.setImageResource(R.drawable.status_warning);
            viewHolder.advanceStatusName.setTextColor(ContextCompat.getColor(context,R.color.orange));
        }else if (cashierArrayList.get(position).getAdvanceStatusId().equals("2")){
            viewHolder.imv.setImageResource(R.drawable.status_success);
            viewHolder.advanceStatusName.setTextColor(ContextCompat.getColor(context,R.color.green));

        }
        else if (cashierArrayList.get(position).getAdvanceStatusId().equals("3")){
            viewHolder.imv.setImageResource(R.drawable.status_warning);
            viewHolder.advanceStatusName.setTextColor(ContextCompat.getColor(context,R.color.orange));

        }
        else if (cashierArrayList.get(position).getAdvanceStatusId().equals("4")){
            viewHolder.imv.setImageResource(R.drawable.status_success);
            viewHolder.advanceStatusName.setTextColor(ContextCompat.getColor(context,R.color.green));

        }
        else if (cashierArrayList.get(position).getAdvanceStatusId().equals("5")){
            viewHolder.imv.setImageResource(R.drawable.status_warning);
            viewHolder.advanceStatusName.setTextColor(ContextCompat.getColor(context,R.color.orange));

        }else if (cashierArrayList.get(position).getAdvanceStatusId().equals("6") ){
            viewHolder.imv.setImageResource(R.drawable.status_success);
            viewHolder.advanceStatusName.setTextColor(ContextCompat.getColor(context,R.color.green));

        }
        else if (cashierArrayList.get(position).getAdvanceStatusId().equals("7")){
            viewHolder.imv.setImageResource(R.drawable.status_warning);
            viewHolder.advanceStatusName.setTextColor(ContextCompat.getColor(context,R.color.orange));

        }

        // Each date part arrives as a separate string from the model and is shown without any
        // formatting here.
        viewHolder.memoLastUpdate = (TextView) view.findViewById(R.id.memo_last_update);
        viewHolder.memoLastUpdate.setText(cashierArrayList.get(position).getMemoLastUpdate());
        viewHolder.memoStatusName = (TextView) view.findViewById(R.id.memo_status_name);
        viewHolder.memoIssueTime = (TextView) view.findViewById(R.id.memo_issue_time);
        viewHolder.memoIssueTime.setText(cashierArrayList.get(position).getMemoIssueTime());
        viewHolder.memoIssueDay = (TextView) view.findViewById(R.id.memo_issue_day);
        viewHolder.memoIssueDay.setText(cashierArrayList.get(position).getMemoIssueDay());
        viewHolder.memoIssueMonthYear = (TextView) view.findViewById(R.id.memo_issue_month_year);
        viewHolder.memoIssueMonthYear.setText(cashierArrayList.get(position).getMemoIssueMonthYear());
        viewHolder.memoModifiedTime = (TextView) view.findViewById(R.id.memo_modified_time);
        viewHolder.memoModifiedTime.setText(cashierArrayList.get(position).getMemoModifiedTime());
        viewHolder.memoModifiedDay = (TextView) view.findViewById(R.id.memo_modified_day);
        viewHolder.memoModifiedDay.setText(cashierArrayList.get(position).getMemoModifiedDay());
        viewHolder.memoModifiedMonthYear = (TextView) view.findViewById(R.id.memo_modified_month_year);
        viewHolder.memoModifiedMonthYear.setText(cashierArrayList.get(position).getMemoModifiedMonthYear());
        return view;
    }

    /**
     * Holds the row's child views for a single getView call; its fields mirror the Cashier getters
     * used above.
     */
    private class ViewHolder {
        TextView tvConfirmP;
        TextView tvWithdraw;
        TextView memoLastUpdate;
        TextView memoStatusName;
        TextView memoSubject;
        TextView advanceNo;
        TextView advanceStatusName;
        TextView memoIssueTime;
        TextView memoIssueDay;
        TextView memoIssueMonthYear;
        TextView memoModifiedTime;
        TextView memoModifiedDay;
        TextView memoModifiedMonthYear;
        ImageView imv;
    }
}
