/*
 * Adapter for the cashier's advance history list. Each row from view_listcashierhistory shows one
 * History entry's employee name, advance status, issue date parts, payment date parts taken from
 * the record's creation time, and remark. The status text decides the colour and icon, and an
 * empty remark is replaced with a stock string. Rows are read from a private copy of the list
 * taken in the constructor.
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
import com.renralin.memo.cashier.Model.History;

import java.util.ArrayList;

public class itemListCashierHistory extends BaseAdapter  {
    ArrayList<History> historyArrayList;
    Context context;


    public itemListCashierHistory(Context context, ArrayList<History> historyArrayList) {
        this.historyArrayList = new ArrayList<>();
        // Copied so that later changes to the caller's list don't reach the adapter.
        this.historyArrayList.addAll(historyArrayList);
        this.context = context;
    }

    @Override
    public int getCount() {
        return historyArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the History entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The holder is local to this call, so each child view is looked up again every time.
        ViewHolder viewHolder = new ViewHolder();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            // Inflated only when there is no recycled row. Every status branch below sets both
            // colour and icon, so a reused row never keeps the previous entry's status look.
            view = layoutInflater.inflate(R.layout.view_listcashierhistory, viewGroup, false);

        }
        viewHolder.txtAvf = (TextView) view.findViewById(R.id.txt_avf);
        // The txt_avf view carries the employee name.
        viewHolder.txtAvf.setText(historyArrayList.get(position).getEmpName());
        viewHolder.txtAdvanceStatus =(TextView) view.findViewById(R.id.txt_advance_status);
        viewHolder.txtAdvanceStatus.setText(historyArrayList.get(position).getAdvanceStatus());
        viewHolder.imaV_ = (ImageView)view.findViewById(R.id.imageView9);

        // Status is compared against exact strings: "Payment", "Clear" and "Pay over paid" get the
        // green success look. Anything else falls to the orange warning branch, for example
        // "Pending" or a translated label. Matching is case-sensitive, so "payment" also ends up
        // orange.
        if (historyArrayList.get(position).getAdvanceStatus().equals("Payment")){
            viewHolder.txtAdvanceStatus.setTextColor(ContextCompat.getColor(context,R.color.green));
            viewHolder.imaV_.setImageResource(R.drawable.status_success);
        }else if (historyArrayList.get(position).getAdvanceStatus().equals("Clear")){
            viewHolder.txtAdvanceStatus.setTextColor(ContextCompat.getColor(context,R.color.green));
            viewHolder.imaV_.setImageResource(R.drawable.status_success);
        }
        else if (historyArrayList.get(position).getAdvanceStatus().equals("Pay over paid")){
            viewHolder.txtAdvanceStatus.setTextColor(ContextCompat.getColor(context,R.color.green));
            viewHolder.imaV_.setImageResource(R.drawable.status_success);
        }else{
            viewHolder.txtAdvanceStatus.setTextColor(ContextCompat.getColor(context,R.color.orange));
            viewHolder.imaV_.setImageResource(R.drawable.status_warning);
        }

        viewHolder.txtIssueDate = (TextView) view.findViewById(R.id.txt_issue_date);
        viewHolder.txtIssueDate.setText(historyArrayList.get(position).getmemoIssueTime());
        viewHolder.txIssueDay =(TextView) view.findViewById(R.id.txt_issue_day);
        viewHolder.txIssueDay.setText(historyArrayList.get(position).getmemoIssueDay());
        viewHolder.txtIssueMont = (TextView)view.findViewById(R.id.txt_issue_mont);
        viewHolder.txtIssueMont.setText(historyArrayList.get(position).getmemoIssueMonthYear());
        // The payment fields are filled from the history record's creation time, day and
        // month-year getters.
        viewHolder.txtPaymentDate = (TextView)view.findViewById(R.id.txt_payment_date);
        viewHolder.txtPaymentDate.setText(historyArrayList.get(position).getavhCreatedTime());
        viewHolder.txtPaymentDay = (TextView) view.findViewById(R.id.txt_payment_day);
        viewHolder.txtPaymentDay.setText(historyArrayList.get(position).getavhCreatedDay());
        viewHolder.txtPaymentMont =(TextView) view.findViewById(R.id.txt_payment_mont);
        viewHolder.txtPaymentMont.setText(historyArrayList.get(position).getavhAdvanceMonthYear());

        viewHolder.txtRemark = (TextView) view.findViewById(R.id.txt_remark);
        // Only an exactly empty remark gets the no_comment text; a remark made of spaces is shown
        // as it is.
        if (historyArrayList.get(position).getRemark().equals("")){
            viewHolder.txtRemark.setText(context.getString(R.string.no_comment));
        }else{
            viewHolder.txtRemark.setText(historyArrayList.get(position).getRemark());
        }

        return view;

    }

    /**
     * Holds the row's views for one getView call; it is not kept between calls.
     */
    private class ViewHolder {
        TextView txtAvf;
        TextView txtAdvanceStatus;
        TextView txtIssueDate;
        TextView txIssueDay;
        TextView txtIssueMont;

        TextView txtPaymentDate;
        TextView txtPaymentDay;
        TextView txtPaymentMont;

        TextView txtRemark;

        ImageView imaV_;
    }
}
