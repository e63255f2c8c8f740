package com.renralin.memo.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;
import com.renralin.memo.profile.model.Menu;

import java.util.List;

/**
 * Main-screen menu rows from the login reply. Each row shows the menu name; the memo-status row
 * (menu id 4) also shows the waiting count as a badge when it is above 0. A tap reports the row's
 * position and menu id.
 */
public class MainMenuJavaAdapter extends RecyclerView.Adapter<MainMenuJavaAdapter.MenuViewHolder> {

    /**
     * Menu id of the memo-status entry, the row that carries the badge.
     */
    private static final int MENU_MEMO_STATUS = 4;

    private final Context context;
    private final List<Menu> menuList;
    private final int noti;
    private OnMenuClickListener onMenuClickListener;

    public MainMenuJavaAdapter(Context context, List<Menu> menuList, int noti) {
        this.context = context;
        this.menuList = menuList;
        this.noti = noti;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuViewHolder holder, int position) {
        final Menu menu = menuList.get(position);
        holder.tvTitle.setText(menu.getMenuName());

        if (menu.getMenuId() == MENU_MEMO_STATUS && noti > 0) {
            // Large counts are capped so the badge stays round, e.g. 120 shows "99+".
            holder.tvBadge.setText(noti > 99 ? "99+" : String.valueOf(noti));
            holder.tvBadge.setVisibility(View.VISIBLE);
        } else {
            holder.tvBadge.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onMenuClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onMenuClickListener.OnMenuClick(adapterPosition, menuList.get(adapterPosition).getMenuId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList == null ? 0 : menuList.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvBadge;

        MenuViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_main_menu_title);
            tvBadge = (TextView) itemView.findViewById(R.id.tv_main_menu_badge);
        }
    }

    public interface OnMenuClickListener {
        void OnMenuClick(int position, int menuId);
    }
}
