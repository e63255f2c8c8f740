/*
 * Looks up each view of a cash advance row once, when the holder is created, so
 * CashAdvanceListAdapter can write into the public fields on every bind without repeated
 * findViewById calls. Each field is tied to one view id in item_cash_advance_list, and the casts
 * assume those ids name views of the declared types.
 */
package com.renralin.memo.cashadvance.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;

public class CashAdvanceViewHolder extends RecyclerView.ViewHolder {
    /**
     * The row's root view, which the adapter uses as the tap target for the whole row.
     */
    public View view;
    public TextView tvTitle;
    public ImageView ivForm;
    public ImageView ivUser;
    public ImageView ivStatus;
    public TextView tvFormId;
    public TextView tvUserId;
    public TextView tvStatus;
    public TextView tvApproveTime;
    public TextView tvApproveDay;
    public TextView tvApproveMonth;
    public TextView tvModifyTime;
    public TextView tvModifyDay;
    public TextView tvModifyMonth;
    public TextView tvConfirmPayment;

    public CashAdvanceViewHolder(View itemView) {
        super(itemView);

        view = itemView;
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ivForm = (ImageView) view.findViewById(R.id.iv_form);
        ivUser = (ImageView) view.findViewById(R.id.iv_user);
        ivStatus = (ImageView) view.findViewById(R.id.iv_status);
        tvFormId = (TextView) view.findViewById(R.id.tv_form_id);
        tvUserId = (TextView) view.findViewById(R.id.tv_user_id);
        // The status label, which the adapter both fills with text and tints by status.
        tvStatus = (TextView) view.findViewById(R.id.tv_status_id);
        tvApproveTime = (TextView) view.findViewById(R.id.tv_approv_time);
        tvApproveDay = (TextView) view.findViewById(R.id.tv_approve_day);
        tvApproveMonth = (TextView) view.findViewById(R.id.tv_approve_month_year);
        tvModifyTime = (TextView) view.findViewById(R.id.tv_modify_time);
        tvModifyDay = (TextView) view.findViewById(R.id.tv_modify_day);
        tvModifyMonth = (TextView) view.findViewById(R.id.tv_modify_month_year);
        // Displays the confirm payment name.
        tvConfirmPayment = (TextView) view.findViewById(R.id.tv_user_confirm);
    }
}
