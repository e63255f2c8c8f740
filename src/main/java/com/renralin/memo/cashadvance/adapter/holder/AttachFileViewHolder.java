/*
 * Holds the one ImageView found under add_file in a row, so later binds and its click listener
 * reuse it without another lookup.
 */
package com.renralin.memo.cashadvance.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;

public class AttachFileViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivAdd;

    public AttachFileViewHolder(View view) {
        super(view);
        ivAdd = (ImageView) view.findViewById(R.id.add_file);
    }
}
