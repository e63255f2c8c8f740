/*
 * Reads an image list and a start index from the launching intent, then shows one ViewPager page
 * per image with a "position/total" counter kept in step by a page listener. The inner adapter
 * builds a fresh ImageView for each page, wraps it in a PhotoViewAttacher for zooming and loads
 * the uri with Glide, refreshing the attacher once the picture arrives. The adapter and the
 * counter both read the images field, which onCreate fills before the adapter is attached.
 */
package com.renralin.memo.MenuCreateMemo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.renralin.memo.BaseActivity;
import com.renralin.memo.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen swipeable view of attached images with pinch zoom.
 * Extras: "EXTRA_NAME" the images as an ArrayList of Uri (local content/file uris or http(s)
 * addresses), "imageID" the index to open on as a decimal string (e.g. "2" for the third image).
 */
public class GalleryActivity extends BaseActivity {

    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_IMAGE_ID = "imageID";

    private ArrayList<Uri> images;
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // The extra is null when it was not put on the intent; an empty list takes its place, so
        // size() calls further down need no null checks.
        images = getIntent().getParcelableArrayListExtra(EXTRA_NAME);
        if (images == null) {
            images = new ArrayList<>();
        }
        // Parsed only after the list is settled, so the index is clamped against the real image
        // count.
        int start = parseIndex(getIntent().getStringExtra(EXTRA_IMAGE_ID), images.size());

        tvCount = (TextView) findViewById(R.id.tv_gallery_count);
        ImageButton btnClose = (ImageButton) findViewById(R.id.btn_gallery_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_gallery);
        viewPager.setAdapter(new GalleryPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // Passing false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(start, false);
        // The counter is set here as well, because when start is 0 the pager is already on that
        // page and no selection event reaches the listener.
        showCount(start);
    }

    private void showCount(int position) {
        // Shows a one-based position, e.g. position 2 of 5 images gives "3/5"; an empty list
        // leaves the text blank.
        tvCount.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    /**
     * A missing or unreadable index opens the first image; the index is kept inside the list.
     */
    private static int parseIndex(String value, int size) {
        int index = 0;
        if (value != null) {
            try {
                // Trimming lets padded input such as " 2 " parse as 2.
                index = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        // An index past the end moves to the last image, e.g. "7" with 3 images gives 2. With an
        // empty list this gives -1, which the max below turns into 0.
        if (index >= size) {
            index = size - 1;
        }
        // Negative input such as "-4" also opens the first image.
        return Math.max(index, 0);
    }

    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView);

            // The attacher wraps the view before loading starts, so zoom gestures work as soon as
            // the picture is shown.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            // A failed load shows attachdefaultphoto instead of leaving the page empty.
            Glide.with(GalleryActivity.this)
                    .load(images.get(position))
                    .error(R.drawable.attachdefaultphoto)
                    .into(new GlideDrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            // The attacher is refreshed after the drawable is set, so zoom and fit
                            // use the loaded picture's size rather than the empty view's.
                            attacher.update();
                        }
                    });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same ImageView that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
