/*
 * Binds a list of History records to rows of one layout. Each row shows the person's name with an
 * optional position initial, the status text colored by status id group, an optional committee
 * position, the comment rendered from HTML, and optional approval date and time. Tapping the
 * comment or its button opens a DialogShowComment with the raw comment text.
 */
package com.renralin.memo.memostatus.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;
import com.renralin.memo.memostatus.adapter.holder.HistoryViewHolder;
import com.renralin.memo.memostatus.model.History;
import com.renralin.memo.util.dialog.DialogShowComment;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<History> historyList;

    public HistoryAdapter(Context context, List<History> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type suffices.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_memo_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HistoryViewHolder){
            setUpHistory((HistoryViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // historyList must not be null, or size() throws when the RecyclerView first asks for the
        // count.
        return historyList.size();
    }

    @SuppressLint("SetTextI18n")
    private void setUpHistory(HistoryViewHolder holder,int i){

        final History history = historyList.get(i);
        // The initial must be non-null here; an empty initial shows the name alone, otherwise name
        // "A" with initial "MGR" becomes "A (MGR)".
        if(history.getEmpPosInitial().equalsIgnoreCase("")){
            holder.tvName.setText(history.getEmpName());
        }else {
            holder.tvName.setText(history.getEmpName() + " (" + history.getEmpPosInitial() + ")");
        }

        holder.tvAlert.setText(history.getMemoStatusName());

        // Rows are recycled, so the GONE branch is needed to hide a committee line left visible by
        // an earlier binding.
        if(history.getEmpPosCommittee()!=null && !history.getEmpPosCommittee().equalsIgnoreCase("")){
            holder.tvPosCommittee.setVisibility(View.VISIBLE);
            holder.tvPosCommittee.setText(history.getEmpPosCommittee());
        }else {
            holder.tvPosCommittee.setVisibility(View.GONE);
        }

        // Newlines become <br/> because HTML rendering would otherwise collapse them. The comment
        // must be non-null, and the literal text "null" is treated as having no comment.
        final String memoComment = "<html><body>" + history.getMemoComment().replace("\n", "<br/>") + "</body></html>";
        if (history.getMemoComment().equals("null")) {
            holder.tvComment.setText(context.getString(R.string.no_comment));
        } else {
            // API 24 and up take the two-argument form with legacy mode; older versions only have
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvComment.setText(Html.fromHtml(memoComment, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.tvComment.setText(Html.fromHtml(memoComment));
            }
        }

        // Both listeners show the unconverted comment text, not the HTML version, and substitute
        // the no-comment string for "null".
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShowComment dialog = new DialogShowComment();

                if(history.getMemoComment().equals("null")) {
                    dialog.showComment(context.getString(R.string.no_comment), context);
                }
                else {
                    dialog.showComment(history.getMemoComment(), context);
                }

            }
        });

        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShowComment dialog = new DialogShowComment();

                if(history.getMemoComment().equals("null")) {
                    dialog.showComment(context.getString(R.string.no_comment), context);
                }
                else {
                    dialog.showComment(history.getMemoComment(), context);
                }

            }
        });

        // Trimming makes a whitespace-only date count as empty; the icon and the text are shown or
        // hidden together.
        if (history.getApproveDate()!=null && !history.getApproveDate().trim().equalsIgnoreCase("")){
            holder.icDate.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(history.getApproveDate());
        }else{
            holder.icDate.setVisibility(View.GONE);
            holder.tvDate.setVisibility(View.GONE);
        }
        if (history.getApproveTime()!=null && !history.getApproveTime().trim().equalsIgnoreCase("")){
            holder.icTime.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(history.getApproveTime());
        }else{
            holder.icTime.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
        }

        Log.e("MemoID",history.getMemoStatusID());

        // Status ids are grouped into three sets that pick red danger, orange warning or green
        // success styling. An id in none of the sets leaves the icon background and text color as
        // this view last had them. The id must be non-null for these equals calls.
        if (history.getMemoStatusID().equals("2") || history.getMemoStatusID().equals("5") ||
                history.getMemoStatusID().equals("6") || history.getMemoStatusID().equals("19") ||
                history.getMemoStatusID().equals("8") || history.getMemoStatusID().equals("9")) {

            holder.ivAlert.setBackgroundResource(R.drawable.status_danger);
            holder.tvAlert.setTextColor(ContextCompat.getColor(context, R.color.red));

        } else if (history.getMemoStatusID().equals("1") || history.getMemoStatusID().equals("3") ||
                history.getMemoStatusID().equals("10") || history.getMemoStatusID().equals("12") ||
                history.getMemoStatusID().equals("14") || history.getMemoStatusID().equals("16") ||
                history.getMemoStatusID().equals("20") || history.getMemoStatusID().equals("21") ||
                history.getMemoStatusID().equals("22")) {

            holder.ivAlert.setBackgroundResource(R.drawable.status_warning);
            holder.tvAlert.setTextColor(ContextCompat.getColor(context, R.color.orange));

        } else if (history.getMemoStatusID().equals("4") || history.getMemoStatusID().equals("7") ||
                history.getMemoStatusID().equals("13") || history.getMemoStatusID().equals("17") ||
                history.getMemoStatusID().equals("15") || history.getMemoStatusID().equals("11") ||
                history.getMemoStatusID().equals("18")) {

            holder.ivAlert.setBackgroundResource(R.drawable.status_success);
            holder.tvAlert.setTextColor(ContextCompat.getColor(context, R.color.green));
        }
    }
}
