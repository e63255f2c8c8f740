/*
 * Caches the widgets of one memo row so a RecyclerView adapter can refill a recycled row without
 * searching its view tree on every bind. The constructor resolves each widget once by resource id
 * inside the inflated item view and stores it in a public field that binding code reads and sets
 * directly. Besides the widgets common to the memo row holders, it also keeps a resend button and
 * two layout containers.
 */
package com.renralin.memo.memostatus.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;

public class ApproveViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout viewMemo;
    public TextView tvHeader;
    public TextView tvSection;
    public TextView tvTag;
    public TextView tvTimeDuration;
    public TextView tvDate;
    public TextView tvTime;
    public AppCompatImageView ivStar;
    public AppCompatImageView ivResend;
    public AppCompatImageView ivSection;
    public TextView tvUser;
    public TextView fromName;
    public TextView tvAlert;
    public ImageView ivEye;
    public LinearLayout rel_resend, rel_lineshadowv;
    public TextView text_agree ;
    public LinearLayout tv_agree;

    /**
     * itemView must come from a layout containing these ids, because findViewById searches only
     * this view's subtree and returns null for an absent id, which fails later when binding code
     * uses that field.
     */
    public ApproveViewHolder(View itemView) {
        super(itemView);
        viewMemo = itemView.findViewById(R.id.view_memo);
        tvHeader = itemView.findViewById(R.id.tv_header);
        tvSection = itemView.findViewById(R.id.tv_section);
        tvTag = itemView.findViewById(R.id.tv_tag);
        tvTimeDuration = itemView.findViewById(R.id.tv_time_duration);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivStar = itemView.findViewById(R.id.btn_star);
        ivResend = itemView.findViewById(R.id.btn_resend);
        ivSection = itemView.findViewById(R.id.iv_section);
        tvUser = itemView.findViewById(R.id.tv_user);
        fromName = itemView.findViewById(R.id.tv_from);
        tvAlert = itemView.findViewById(R.id.tv_alert);
        ivEye = itemView.findViewById(R.id.iv_eye);
        // The field is typed LinearLayout, so whatever view carries this id must be a LinearLayout
        // or subclass, or the implicit cast throws ClassCastException while the holder is being
        // built.
        rel_resend  = itemView.findViewById(R.id.relativeLayout_resend);
        rel_lineshadowv  = itemView.findViewById(R.id.linearLayout_lineshadowv);
        text_agree = itemView.findViewById(R.id.text_agree);
        tv_agree = itemView.findViewById(R.id.tv_agree);
    }
}
