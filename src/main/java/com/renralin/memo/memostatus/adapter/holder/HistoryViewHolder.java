/*
 * Caches the widgets of one history entry row so a RecyclerView can rebind recycled rows without
 * new lookups. It has several text fields, an alert icon, an image button and two small icons, and
 * no container or star field like the memo row holders. The constructor only resolves views and
 * attaches no listeners.
 */
package com.renralin.memo.memostatus.adapter.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView tvPosCommittee;
    public TextView tvName;
    public TextView tvAlert;
    public TextView tvComment;
    public TextView tvDate;
    public TextView tvTime;
    public ImageView ivAlert;
    public ImageButton imageButton;
    public ImageView icDate;
    public ImageView icTime;

    /**
     * Each lookup is scoped to this row's view, so ids such as tv_alert and tv_date resolve to
     * this row's own widgets even where other layouts reuse the same ids.
     */
    public HistoryViewHolder(View itemView) {
        super(itemView);
        tvPosCommittee = itemView.findViewById(R.id.tv_pos_committee);
        tvName = itemView.findViewById(R.id.tv_name);
        tvAlert = itemView.findViewById(R.id.tv_alert);
        tvComment = itemView.findViewById(R.id.tv_comment);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivAlert = itemView.findViewById(R.id.iv_alert);
        imageButton = itemView.findViewById(R.id.imageButton);
        imageButton = itemView.findViewById(R.id.imageButton);
        icDate = itemView.findViewById(R.id.ic_date);
        icTime = itemView.findViewById(R.id.ic_time);

    }
}
