/*
 * Shows a memo's approval history in a RecyclerView, one row per History entry. onCreateViewHolder
 * inflates the single row layout, and onBindViewHolder passes each holder to setUpHistory, which
 * fills in the name, date, committee position and comment. The list is read by index and not
 * copied, so changes to the caller's list appear only after the caller notifies the adapter.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.MenuCreateMemo.Adpater.holder.ItemListHistoryViewHolder;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.History;

import java.util.List;

public class ItemListHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<History> commandHistories;

    public ItemListHistory(Context context, List<History> commandHistories) {
        this.commandHistories = commandHistories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the history list, so an empty list shows no rows.
        return commandHistories.size();
    }

    @Override
    public int getItemViewType(int viewType) {
        // Every row uses the same view type 0, so onCreateViewHolder never needs to check
        // viewType.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder vh;
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_listhistory, parent, false);
        vh = new ItemListHistoryViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The check only guards the cast, since onCreateViewHolder only ever makes
        // ItemListHistoryViewHolder.
        if (holder instanceof ItemListHistoryViewHolder) {
            setUpHistory((ItemListHistoryViewHolder) holder, position);
        }
    }

    private void setUpHistory(ItemListHistoryViewHolder holder, int position) {
        History data = commandHistories.get(position);
        // Builds "name : status" and adds the position initial in brackets when it is not blank:
        // initial "PI" gives "Name (PI) : Status", while an empty initial gives "Name : Status".
        // getEmpPosInitial is called without a null check, so it must not be null.
        String name = data.getEmpPosInitial().equalsIgnoreCase("") ? data.getEmpName() + " : " + data.getMemoStatusName() : data.getEmpName() + " (" + data.getEmpPosInitial() + ")" + " : " + data.getMemoStatusName();
        // Date and time are joined with one space, in the order they are received.
        String date = data.getApproveDate() + " " + data.getApproveTime();
        holder.tvName.setText(name);
        holder.tvDate.setText(date);

        // Hidden with GONE when empty and set back to VISIBLE otherwise, since holders are
        // recycled across rows.
        if (data.getEmpPosCommittee() != null && !data.getEmpPosCommittee().equalsIgnoreCase("")) {
            holder.tvPosCommittee.setText(data.getEmpPosCommittee());
            holder.tvPosCommittee.setVisibility(View.VISIBLE);
        } else holder.tvPosCommittee.setVisibility(View.GONE);
        // Newlines become <br/> so line breaks survive Html.fromHtml; a null comment is handled
        // by the check below.
        String stripCommentHtml = "<html><body>" + String.valueOf(commandHistories.get(position).getMemoComment()).replace("\n", "<br/>") + "</body></html>";
        // The literal text "null" is treated like a missing comment; as with the committee field,
        // the comment view is made visible again when a comment is present.
        if (commandHistories.get(position).getMemoComment() == null || commandHistories.get(position).getMemoComment().equals("null") || commandHistories.get(position).getMemoComment().equals("")) {
            holder.tvComment.setVisibility(View.GONE);
        } else {
            holder.tvComment.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvComment.setText(Html.fromHtml(stripCommentHtml, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.tvComment.setText(Html.fromHtml(stripCommentHtml));
            }
        }
        // The comment block is shown for every row, even when only its text view was hidden above.
        holder.block_comment.setVisibility(View.VISIBLE);
    }

}
