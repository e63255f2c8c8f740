/*
 * Holds the widgets of one memo row for a RecyclerView adapter, resolved once when the holder is
 * created and reused whenever the row is rebound. It carries the same fields as the other memo row
 * holders except the time-duration text. Binding code for this row kind must not expect a duration
 * widget.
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

public class TerminateViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout viewMemo;
    public TextView tvHeader;
    public TextView tvSection;
    public TextView tvTag;
    public TextView tvDate;
    public TextView tvTime;
    public AppCompatImageView ivStar;
    public AppCompatImageView ivSection;
    public TextView tvUser;
    public TextView fromName;
    public TextView tvAlert;
    public ImageView ivEye;
    public TextView text_agree ;
    public LinearLayout tv_agree;

    /**
     * Runs once per inflated row, not per bind, so the cost of these id lookups is paid only when
     * RecyclerView creates a new holder.
     */
    public TerminateViewHolder(View itemView) {
        super(itemView);
        viewMemo = itemView.findViewById(R.id.view_memo);
        tvHeader = itemView.findViewById(R.id.tv_header);
        tvSection = itemView.findViewById(R.id.tv_section);
        tvTag = itemView.findViewById(R.id.tv_tag);
        // No tv_time_duration lookup here, so the layout used for this row need not contain that
        // id.
        tvDate = itemView.findViewById(R.id.tv_date);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivStar = itemView.findViewById(R.id.btn_star);
        ivSection = itemView.findViewById(R.id.iv_section);
        tvUser = itemView.findViewById(R.id.tv_user);
        fromName = itemView.findViewById(R.id.tv_from);
        tvAlert = itemView.findViewById(R.id.tv_alert);
        ivEye = itemView.findViewById(R.id.iv_eye);
        text_agree = itemView.findViewById(R.id.text_agree);
        tv_agree = itemView.findViewById(R.id.tv_agree);
    }
}
