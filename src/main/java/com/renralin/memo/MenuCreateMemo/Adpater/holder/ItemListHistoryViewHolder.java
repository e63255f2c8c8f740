/*
 * Binds one history row: the constructor looks up the date, name, committee position and comment
 * text views and the comment block once, so an adapter can fill them directly.
 */
package com.renralin.memo.MenuCreateMemo.Adpater.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;

public class ItemListHistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView tvDate,tvName,tvPosCommittee,tvComment;
    public LinearLayout block_comment;

    /**
     * Each view is cast to its widget type, so the row layout must define these ids with matching
     * view types.
     */
    public ItemListHistoryViewHolder(View itemView) {
        super(itemView);
        tvDate =(TextView) itemView.findViewById(R.id.txt_date);
        tvName =(TextView) itemView.findViewById(R.id.txt_name_comment);
        tvPosCommittee =(TextView) itemView.findViewById(R.id.txt_pos_committee);
        tvComment =(TextView) itemView.findViewById(R.id.txt_comment);
        block_comment =(LinearLayout) itemView.findViewById(R.id.linear_comment);
    }
}
