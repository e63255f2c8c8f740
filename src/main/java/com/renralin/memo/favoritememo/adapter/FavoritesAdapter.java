/*
 * Binds favorites to list rows and filters them by subject. favoritesList is the caller's list,
 * shown and changed in place by filter. dateArrayList is a full copy taken at construction and is
 * the source every filter rebuilds from. Row taps are reported by position through
 * OnFormClickListener, which must be set before any row is tapped.
 */
package com.renralin.memo.favoritememo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;
import com.renralin.memo.favoritememo.model.Favorites;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Favorites> favoritesList;
    private ArrayList<Favorites> dateArrayList;
    private Context context;
    private OnFormClickListener listener;

    public FavoritesAdapter(Context context, List<Favorites> favoritesList) {
        this.favoritesList = favoritesList;
        this.dateArrayList = new ArrayList<>();
        dateArrayList.addAll(favoritesList);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single view_favorites_list layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_favorites_list, viewGroup, false);
        return new FavoritesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        FavoritesViewHolder holder = (FavoritesViewHolder) viewHolder;

        holder.tvHeader.setText(favoritesList.get(position).getMemoSubject());
        holder.tvSection.setText(favoritesList.get(position).getMemoNo());
        holder.tvTag.setText(favoritesList.get(position).getMemoTypeName());
        holder.tvTime.setText(favoritesList.get(position).getMemoCreateTime());
        holder.tvDate.setText(favoritesList.get(position).getMemoCreateDate());

        holder.viewMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time and points into favoritesList, the same
                // list the listener's owner indexes.
                listener.OnFormClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return favoritesList.size();
    }

    public void setOnFormClickListener(OnFormClickListener listener) {
        this.listener = listener;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears and refills the shared list, so the caller's list changes too. For example, text
        // "Bud" becomes "bud" and keeps a row with subject "Budget review".
        favoritesList.clear();
        if (charText.length() == 0) {
            // Empty text restores every entry from the construction-time snapshot.
            favoritesList.addAll(dateArrayList);
        } else {
            for (final Favorites wp : dateArrayList) {
                if (wp.getMemoSubject().toLowerCase(Locale.getDefault()).contains(charText)) {
                    favoritesList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnFormClickListener {
        void OnFormClick(int position);
    }

}
