/*
 * Holds the row views of a favorites_list row. Each one is looked up once when the row is
 * inflated, so binding can set text without searching the view tree again.
 */
package com.renralin.memo.favoritememo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;

public class FavoritesViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout viewMemo;
    public TextView tvHeader, tvSection, tvTag, tvTime, tvDate, tvTimeDuration;

    public FavoritesViewHolder(View itemView) {
        super(itemView);

        viewMemo = (RelativeLayout) itemView.findViewById(R.id.view_memo);
        tvHeader = (TextView) itemView.findViewById(R.id.tv_header);
        tvSection = (TextView) itemView.findViewById(R.id.tv_section);
        tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        tvTimeDuration = (TextView) itemView.findViewById(R.id.tv_time_duration);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);

    }

}
