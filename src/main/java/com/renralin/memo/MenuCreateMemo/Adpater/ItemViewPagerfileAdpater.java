/*
 * Builds preview rows in which every row shows the same bitmap passed to the constructor, together
 * with a remove button. A click on that button is forwarded, with the row's position, to a
 * listener registered through setOnClicklinearClickViewPagerRemove. The position is captured when
 * the row is bound. No item list is kept, so the bitmap field is the only content all rows share.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.renralin.memo.R;

public class ItemViewPagerfileAdpater extends BaseAdapter{
    private int[]mResources = {R.drawable.online_memo, R.drawable.online_memo, R.drawable.online_memo,
            R.drawable.online_memo, R.drawable.online_memo, R.drawable.online_memo};
    private LayoutInflater inflater;
    private Context context;
    /**
     * The one image every row displays; there is no setter, so changing it means building a new
     * adapter.
     */
    private Bitmap Arraylistimage;

    private OnClicklinearClickViewpagerRemove onClicklinearClickViewpagerRemove;

    public ItemViewPagerfileAdpater(Context context, Bitmap Arraylistimage) {
        this.context = context;
        this.Arraylistimage = Arraylistimage;
    }



    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder = new ViewHolder();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null){
            convertView = inflater.inflate(R.layout.view_customviewpager, parent, false);
        }
        holder.Imagefileviewpager = convertView.findViewById(R.id.image_fileviewpager);
        // The bitmap is rebound on each call, so recycled rows show it as well.
        holder.Imagefileviewpager.setImageBitmap(Arraylistimage);
        holder.Bntremove = convertView.findViewById(R.id.bnt_removefileviewpager);
        // A new click listener is attached every time the row is bound, replacing the one from the
        // row's earlier position, so the reported position matches the current binding.
        holder.Bntremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener registered after rows
                // were bound still receives clicks, and clicks made before any registration do
                // nothing.
                if (onClicklinearClickViewpagerRemove != null){
                    onClicklinearClickViewpagerRemove.OnClicklinearClickViewpagerRemove(position);
                }
            }
        });

        return convertView;
    }
    /**
     * Callback for the remove button; it receives the adapter position of the row whose button was
     * pressed.
     */
    public interface OnClicklinearClickViewpagerRemove{
        void OnClicklinearClickViewpagerRemove(int position);
    }

    public void setOnClicklinearClickViewPagerRemove(OnClicklinearClickViewpagerRemove onClicklinearClickViewpagerRemove){
        this.onClicklinearClickViewpagerRemove = onClicklinearClickViewpagerRemove;
    }

    @Override
    public int getCount() {
        return 0;
    }

    private  class ViewHolder{
        ImageView Imagefileviewpager;
        Button Bntremove;
    }
}
