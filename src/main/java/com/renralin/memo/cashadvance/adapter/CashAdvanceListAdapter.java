/*
 * Binds a list of cash advance records into rows and reports row taps. onBindViewHolder copies
 * each record's text fields into the holder. It blanks the approval date unless the memo status id
 * is "4". It colors the status text and icon from the advance status id. The tap sends the
 * record's memo id to a listener that is optional and set through setListener.
 */
package com.renralin.memo.cashadvance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;
import com.renralin.memo.cashadvance.adapter.holder.CashAdvanceViewHolder;
import com.renralin.memo.cashadvance.model.CashAdvance;

import java.util.List;

public class CashAdvanceListAdapter extends RecyclerView.Adapter<CashAdvanceViewHolder> {
    /**
     * Advance status codes matched by the switch in onBindViewHolder, which compares Strings
     * exactly. CLEAR is also reused for the memo status check.
     */
    private static final String WAIT_FOR_PAYMENT = "1";
    private static final String PAYMENT = "2";
    private static final String WAIT_FOR_CLEAR = "3";
    private static final String CLEAR = "4";
    private static final String WAIT_FOR_OVER_PAID = "5";
    private static final String PAY_OVER_PAID = "6";
    private static final String TERMINATE = "7";

    private Context context;
    private List<CashAdvance> cashAdvanceList;

    private OnCashAdvanceItemClickListener listener;

    public CashAdvanceListAdapter(Context context, List<CashAdvance> cashAdvanceList) {
        this.context = context;
        this.cashAdvanceList = cashAdvanceList;
    }

    @Override
    public CashAdvanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_advance_list,
                parent, false);

        return new CashAdvanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CashAdvanceViewHolder holder, int position) {
        if (holder instanceof CashAdvanceViewHolder) {
            CashAdvance cashAdvance = cashAdvanceList.get(position);
            holder.tvTitle.setText(cashAdvance.getMemoSubject());
            holder.tvFormId.setText(cashAdvance.getAdvanceNo());
            holder.tvUserId.setText(cashAdvance.getWithdrawalName());
            holder.tvConfirmPayment.setText(cashAdvance.getConfirmPaymentName());
            holder.tvStatus.setText(cashAdvance.getAdvanceStatusName());
            // These approval values are written on every bind, so a recycled holder that was
            // blanked for an earlier row shows real dates again when its new row is cleared.
            holder.tvApproveTime.setText(cashAdvance.getApproveTime());
            holder.tvApproveDay.setText(cashAdvance.getApproveDay());
            holder.tvApproveMonth.setText(cashAdvance.getApproveMonthYear());
            holder.tvModifyTime.setText(cashAdvance.getModifyTime());
            holder.tvModifyDay.setText(cashAdvance.getModifyDay());
            holder.tvModifyMonth.setText(cashAdvance.getModifyMonthYear());

            // Colors are resolved from resources on each bind rather than cached.
            int orange = ContextCompat.getColor(context, R.color.orange);
            int green = ContextCompat.getColor(context, R.color.green);
            int red = ContextCompat.getColor(context, R.color.red);

            // Any memo status other than "4" replaces the approval fields. For example, a status
            // of "2" shows an empty time, "-" for the day and an empty month. The check ignores
            // case, and a null memo status id throws a NullPointerException here.
            if (!cashAdvance.getMemoStatusId().equalsIgnoreCase(CLEAR)) {
                holder.tvApproveTime.setText("");
                holder.tvApproveDay.setText("-");
                holder.tvApproveMonth.setText("");
            }

            // Waiting states 1, 3 and 5 are orange, states 2, 4 and 6 are green, and 7 is red. A
            // null id throws. An id outside these seven matches no case and sets no color, so the
            // recycled views keep the colors they last had.
            switch (cashAdvance.getAdvanceStatusId()) {
                case WAIT_FOR_PAYMENT :
                    holder.tvStatus.setTextColor(orange);
                    holder.ivStatus.setColorFilter(orange);
                    break;
                case PAYMENT :
                    holder.tvStatus.setTextColor(green);
                    holder.ivStatus.setColorFilter(green);
                    break;
                case WAIT_FOR_CLEAR:
                    holder.tvStatus.setTextColor(orange);
                    holder.ivStatus.setColorFilter(orange);
                    break;
                case CLEAR:
                    holder.tvStatus.setTextColor(green);
                    holder.ivStatus.setColorFilter(green);
                    break;
                case WAIT_FOR_OVER_PAID:
                    holder.tvStatus.setTextColor(orange);
                    holder.ivStatus.setColorFilter(orange);
                    break;
                case PAY_OVER_PAID:
                    holder.tvStatus.setTextColor(green);
                    holder.ivStatus.setColorFilter(green);
                    break;
                case TERMINATE:
                    holder.tvStatus.setTextColor(red);
                    holder.ivStatus.setColorFilter(red);
                    break;
            }

            // The listener field is read when the tap happens, not when the row is bound, so a
            // listener set after binding still receives taps. While it is null, taps do nothing.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCashAdvanceClick(cashAdvance.getMemoId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cashAdvanceList.size();
    }

    /**
     * Passing null stops tap callbacks without rebinding any rows.
     */
    public void setListener(OnCashAdvanceItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the memo id of the tapped row, taken from CashAdvance.getMemoId.
     */
    public interface OnCashAdvanceItemClickListener {
        void onCashAdvanceClick(String memoId);
    }
}
