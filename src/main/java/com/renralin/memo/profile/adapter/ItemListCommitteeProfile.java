/*
 * Feeds a ListView with one row per Documents entry, showing its status name and document total,
 * and reports the tapped row's status id through the OnClickStatusCommittee callback. The
 * constructor copies the given entries into the adapter's own list, so later adds or removes on
 * the caller's list do not change what is shown. getView inflates list_view_profile only when no
 * recycled row is passed in, then binds the text and the click listener again on every call.
 * setOnClickCommittee has to be called before a row is tapped, because the listener calls the
 * stored callback directly.
 */
package com.renralin.memo.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renralin.memo.R;
import com.renralin.memo.profile.model.Documents;

import java.util.ArrayList;

public class ItemListCommitteeProfile extends BaseAdapter {
    private OnClickStatusCommittee OnClickStatusCommittee;
    ArrayList<Documents> documents = new ArrayList<>();
    Context context;
    public ItemListCommitteeProfile(Context mainActivity,ArrayList<Documents> docs) {
        documents.addAll(docs);
        context = mainActivity;
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Documents entry. For example, getItem(3) gives the
        // Integer 3, so code that needs the entry must index documents itself.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder is made on each call and only holds local references, so the three
        // findViewById lookups run on every bind, for new and recycled rows alike.
        ViewHolder holder = new ViewHolder();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.list_view_profile, viewGroup, false);
        }

        holder.blockMain = (ConstraintLayout) view.findViewById(R.id.blockMain);

        holder.tvDoc = (TextView) view.findViewById(R.id.textView6);
        holder.tvTotal = (TextView) view.findViewById(R.id.textView61);

        // Both views are set on every call because a recycled row still shows the previous
        // position's values. The int total goes through String.valueOf so that setText gets text;
        // setText with an int would treat the number as a string resource id.
        holder.tvDoc.setText(documents.get(i).getStatus_name());
        holder.tvTotal.setText(String.valueOf(documents.get(i).getDocument_total()));


        holder.blockMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listener captures i, so each bind replaces the row's listener with
                // one that reports the status_id for that position.
                OnClickStatusCommittee.OnClickStatusCommittee(documents.get(i).getStatus_id());
            }
        });

        return view;
    }

    public void setOnClickCommittee(OnClickStatusCommittee OnClickStatusCommittee) {
        this.OnClickStatusCommittee = OnClickStatusCommittee;
    }

    private class ViewHolder {
        private TextView tvDoc;
        private TextView tvTotal;
        private ConstraintLayout blockMain;
    }

    /**
     * Receives the status_id of the tapped row, exactly as stored in the Documents entry.
     */
    public interface OnClickStatusCommittee {
        void OnClickStatusCommittee(String status_id_pk);
    }
}
