/*
 * Feeds a ViewPager with one ImageView per image URL, loading each one through Glide when its page
 * is created and removing it when the pager drops it. Taps go back to the caller through
 * ImageClickListener, with the page position.
 */
package com.ralvivo.mobile.adapter.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Stills viewer pages: one image per URL, loaded with Glide. A tap on an image is reported with
 * its position.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<String> images;
    private final ImageClickListener listener;

    public interface ImageClickListener {
        void onImageClick(int position);
    }

    public ImagePagerAdapter(List<String> images, ImageClickListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for a page in
        // that case.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(container.getContext());
        // FIT_CENTER shows the whole image inside the page, leaving empty bands when the aspect
        // ratios differ.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(container.getContext()).load(images.get(position)).into(image);
        // The lambda captures this page's position, and a null listener makes taps do nothing.
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageClick(position);
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
