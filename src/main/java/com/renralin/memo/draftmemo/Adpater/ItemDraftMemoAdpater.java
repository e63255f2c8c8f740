/*
 * Lists draft memos in a ListView row layout, showing each memo's create date, time, subject and
 * type name, and forwards taps on a row's delete icon to a registered listener with that memo's
 * id. Rows are read from the very list the caller passed in, while a private copy of its starting
 * contents is kept for searching. filter rebuilds the caller's list from that copy, so the caller
 * sees the filtered list too. The copy is never refreshed, so items added to the caller's list
 * later vanish on the next filter.
 */
package com.renralin.memo.draftmemo.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralin.memo.R;
import com.renralin.memo.util.Configs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemDraftMemoAdpater extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself, not a copy; getCount and getView read it and filter overwrites it.
     */
    private List<DataDraftMemo> formList;
    /**
     * Snapshot of all memos taken at construction; filter always searches this, never the shown
     * list.
     */
    private List<DataDraftMemo> dataDraftMemos;
    private OnMemoClickListener listener;

    public ItemDraftMemoAdpater(Context context, List<DataDraftMemo> formList) {
        this.formList = formList;
        dataDraftMemos = new ArrayList<>();
        dataDraftMemos.addAll(formList);
        this.context = context;
    }

    public interface OnMemoClickListener {
        /**
         * Receives the memo id of the row whose delete icon was tapped.
         */
        void onDeleteClick(String memoId);
    }

    private class ViewHolder {
        TextView txtDate;
        TextView txtTime;
        TextView txtDetail;
        TextView txtSieton;
        TextView txtForm;

        private ImageView ivDelete;

    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the DataDraftMemo at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on every call and never stored on the view, so each row's views
        // are looked up again with findViewById even when convertView is recycled.
        ViewHolder holder = new ViewHolder();

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView  = mInflater.inflate(R.layout.view_customitemdraftmemo, parent,false) ;

        }

        final SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final SimpleDateFormat dateFormat3;

        if(Configs.THEME_STATUS.equals("th"))
            dateFormat3 = new SimpleDateFormat("dd MMM yyyy", new Locale("th", "TH"));
        else
            dateFormat3 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        holder.txtDate = (TextView) convertView.findViewById(R.id.text_datefooter);
        holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
        holder.txtDetail = (TextView) convertView.findViewById(R.id.text_formtest);
        try {

            // The parse only gates the date text: "2021-03-05" parses and is shown as is, while
            // "05/03/2021" throws, is logged, and leaves the date view empty.
            dateFormat2.parse(formList.get(position).getMemoCreateDate());
            holder.txtDate.setText(formList.get(position).getMemoCreateDate());

        } catch (ParseException e) {
            e.printStackTrace();
            holder.txtDate.setText("");
        }

        holder.txtTime.setText(formList.get(position).getMemoCreateTime());
        holder.txtDetail.setText(formList.get(position).getMemoSubject());

        holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
        // The listener field is read at click time, so one set after the rows are drawn still gets
        // the taps; position is looked up in the current list at that moment.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(formList.get(position).getMemoId());
                }
            }
        });

        holder.txtForm = (TextView) convertView.findViewById(R.id.txt_form);
        holder.txtForm.setText(formList.get(position).getmemoTypeName());

        return convertView;
    }

    public void setOnMemoClickListener(OnMemoClickListener listener) {
        this.listener = listener;
    }

    //search
    public void filter(String charText) {
        // Lowercasing both the query and each subject with the default locale makes the match
        // case-insensitive, e.g. "Leave" matches a subject "Annual leave request".
        charText = charText.toLowerCase(Locale.getDefault());
        formList.clear();
        if (charText.length() == 0) {
            // An empty query restores every memo from the snapshot in its original order.
            formList.addAll(dataDraftMemos);
        } else {
            for (DataDraftMemo pop : dataDraftMemos) {
                if (pop.getMemoSubject().toLowerCase(Locale.getDefault()).contains(charText)) {
                    formList.add(pop);
                }
            }
        }
        // Redraws the list so getCount and getView see the refilled list.
        notifyDataSetChanged();
    }
}
