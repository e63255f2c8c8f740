/*
 * Shows one thumbnail per attached file in a RecyclerView and opens a full-screen, zoomable viewer
 * when a thumbnail is tapped. onCreateViewHolder inflates item_image for every row, and
 * onBindViewHolder loads that row's thumbnail path into the holder's image with Glide. A tap opens
 * showImageViewer for the same list index, which loads the full path instead of the thumbnail. The
 * context and list are held by reference, so the caller's list is what each bind and tap read.
 */
package com.renralin.memo.cashadvance.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renralin.memo.R;
import com.renralin.memo.cashadvance.adapter.holder.AttachFileViewHolder;
import com.renralin.memo.memostatus.model.AttachFile;
import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AttachFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AttachFile> attachFileList;

    public AttachFileAdapter(Context context, List<AttachFile> attachFileList) {
        this.context = context;
        this.attachFileList = attachFileList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image,
                parent, false);

        return new AttachFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttachFileViewHolder attachFileViewHolder = (AttachFileViewHolder) holder;
        // asBitmap makes Glide decode the thumbnail as a still bitmap before it is set on ivAdd.
        Glide.with(context).load(attachFileList.get(position).getThumbPath()).asBitmap().into(attachFileViewHolder.ivAdd);
        attachFileViewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the one captured when this row was bound, so it picks the matching
                // entry in attachFileList at tap time.
                showImageViewer(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so every row comes from the single layout inflated in
        // onCreateViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        return attachFileList.size();
    }

    /**
     * Builds a new dialog on each tap, so nothing from an earlier viewer is reused.
     */
    private void showImageViewer(int position) {
        final Dialog dialog = new Dialog(context, R.style.DialogFull);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_viewer);

        final ImageView mImage = (ImageView) dialog.findViewById(R.id.ivImage);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = attachFileList.get(position).getPath();
        Glide.with(context).load(path).into(mImage);

        // Enables pinch-to-zoom on the full-size image
        PhotoViewAttacher attacher = new PhotoViewAttacher(mImage);

        // The dialog is shown before update so the attacher recomputes its matrix once the image
        // view is on screen.
        dialog.show();
        attacher.update();

        attacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {

                // On every zoom change the image is reset to fill its parent in both directions.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mImage.setLayoutParams(layoutParams);
            }
        });
    }
}
