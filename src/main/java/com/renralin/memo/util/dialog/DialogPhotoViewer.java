/*
 * Shows image attachments in a full-screen dialog whose ViewPager has one page per image. Glide
 * loads each page's picture, and PhotoViewAttacher adds zoom to it. Page changes refresh the file
 * name and counter labels through showPageInfo. Callers construct the viewer and then call show.
 * Subclasses reach the dialog through the protected field and may call setWatermark after the
 * super constructor.
 */
package com.renralin.memo.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.renralin.memo.R;
import com.renralin.memo.memostatus.model.AttachFile;
import com.renralin.memo.memostatus.model.image;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen, swipeable viewer for image attachments with pinch zoom, the file name, a
 * "current/total" counter and a close button.
 */
public class DialogPhotoViewer {

    protected final Context context;
    protected final Dialog dialog;
    private final ArrayList<image> images;
    private final TextView tvName;
    private final TextView tvCount;
    private final ViewPager viewPager;
    private final int startPosition;

    /**
     * images holds only the image attachments, while startIndex is the tapped attachment's index
     * in the full attachFiles list (which may also hold other file types); the viewer opens on the
     * matching image. Example: attachFiles [pdf, img, img] with startIndex 2 opens the second image.
     */
    public DialogPhotoViewer(Context context, ArrayList<image> images, int startIndex, List<AttachFile> attachFiles) {
        this.context = context;
        // A null list becomes empty so that getCount and showPageInfo need no null checks. The
        // pager then has no pages and both labels are blank.
        this.images = images != null ? images : new ArrayList<image>();
        // The start page is computed from this.images, so a null list counts as 0 images and the
        // position becomes 0.
        this.startPosition = toImagePosition(startIndex, attachFiles, this.images.size());

        dialog = new Dialog(context, R.style.DialogPicFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_photo_viewer);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        tvName = (TextView) dialog.findViewById(R.id.tv_photo_viewer_name);
        tvCount = (TextView) dialog.findViewById(R.id.tv_photo_viewer_count);
        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btn_photo_viewer_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog, so the same viewer can be shown again.
                dialog.dismiss();
            }
        });

        viewPager = (ViewPager) dialog.findViewById(R.id.vp_photo_viewer);
        viewPager.setAdapter(new PhotoPagerAdapter());
        // Keeps the name and the "current/total" counter in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageInfo(position);
            }
        });
    }

    public void show() {
        // The jump happens without animation, and the labels are filled explicitly because
        // onPageSelected may not fire when the start page is already the current one, such as page
        // 0.
        viewPager.setCurrentItem(startPosition, false);
        showPageInfo(startPosition);
        dialog.show();
    }

    /**
     * Shows text across the middle of every page (used to mark who is viewing).
     */
    protected void setWatermark(String text) {
        TextView tvWatermark = (TextView) dialog.findViewById(R.id.tv_photo_viewer_watermark);
        tvWatermark.setText(text);
        tvWatermark.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showPageInfo(int position) {
        // With no images, any position would be out of range for images.get, so the labels are
        // cleared instead.
        if (images.isEmpty()) {
            tvName.setText("");
            tvCount.setText("");
            return;
        }
        tvName.setText(images.get(position).getimgName());
        // Position is 0-based and the counter is 1-based; for example, position 0 of 3 images
        // shows "1/3".
        tvCount.setText((position + 1) + "/" + images.size());
    }

    /**
     * Counts the image attachments before startIndex; falls back to startIndex itself when no
     * attachment list is given. The result is kept inside the image list.
     */
    private static int toImagePosition(int startIndex, List<AttachFile> attachFiles, int imageCount) {
        int position = startIndex;
        // Allowing startIndex up to the list size lets the loop count every entry. For example,
        // [img, pdf, img] with startIndex 3 counts 2, which is then clamped to 1. Types are
        // matched to "image" ignoring case, and null types are not counted.
        if (attachFiles != null && startIndex >= 0 && startIndex <= attachFiles.size()) {
            position = 0;
            for (int i = 0; i < startIndex; i++) {
                String type = attachFiles.get(i).getFile_type();
                if (type != null && type.equalsIgnoreCase("image")) {
                    position++;
                }
            }
        }
        // Keeps the result on a real page; with 0 images this gives -1, and the max below turns
        // that into 0.
        if (position >= imageCount) {
            position = imageCount - 1;
        }
        // Also turns a negative startIndex into 0 when no attachment list is given.
        return Math.max(position, 0);
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key object returned by instantiateItem is the ImageView itself, so a page
            // matches only its own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view is added before it is returned because PagerAdapter expects instantiateItem
            // to attach it; destroyItem removes the same view.
            container.addView(imageView);

            // Pinch-to-zoom; the attacher is refreshed once the image has loaded.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            Glide.with(context)
                    .load(images.get(position).getimgImage())
                    .error(R.drawable.attachdefaultphoto)
                    .into(new GlideDrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            // super sets the loaded drawable first; update then makes the attacher
                            // recompute its zoom bounds for the new image size.
                            super.onResourceReady(resource, animation);
                            attacher.update();
                        }
                    });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
