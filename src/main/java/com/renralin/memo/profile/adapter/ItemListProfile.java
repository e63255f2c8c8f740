/*
 * Shows one row per Documents entry, with the status name and the document total, and passes the
 * tapped row's status id to an OnClickStatus callback. The constructor copies the entries into its
 * own list. getView inflates list_view_profile only when no row is being recycled, then rebinds
 * both texts and the click listener for the given position. The callback is set through setOnClick
 * and has to be in place before the first tap, since onClick calls it without a check.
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

public class ItemListProfile extends BaseAdapter {
    private OnClickStatus OnClickStatus;
    ArrayList<Documents> documents = new ArrayList<>();
    Context context;
    public ItemListProfile(Context mainActivity,ArrayList<Documents> docs) {
        documents.addAll(docs);
        context = mainActivity;
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object getItem(int i) {
        // Gives back the position rather than the Documents entry; getItem(0) returns 0.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is local to this call and is not stored on the row, so the lookups below
        // repeat on every bind.
        ViewHolder holder = new ViewHolder();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.list_view_profile, viewGroup, false);
        }

        holder.blockMain = (ConstraintLayout) view.findViewById(R.id.blockMain);

        holder.tvDoc = (TextView) view.findViewById(R.id.textView6);
        holder.tvTotal = (TextView) view.findViewById(R.id.textView61);

        // Rebinding is needed because recycled rows keep old text. String.valueOf keeps the int
        // total from being taken as a resource id by setText.
        holder.tvDoc.setText(documents.get(i).getStatus_name());
        holder.tvTotal.setText(String.valueOf(documents.get(i).getDocument_total()));


        holder.blockMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the entry at the captured position when the tap happens, so the
                // callback receives the status_id in the list at that moment.
                OnClickStatus.OnClickStatus(documents.get(i).getStatus_id());
            }
        });

        return view;
    }

    public void setOnClick(OnClickStatus onClickStatus) {
        this.OnClickStatus = onClickStatus;
    }

    private class ViewHolder {
        private TextView tvDoc;
        private TextView tvTotal;
        private ConstraintLayout blockMain;
    }

    /**
     * Called with the status_id string of the row that was tapped.
     */
    public interface OnClickStatus {
        void OnClickStatus(String status_id_pk);
    }
}
