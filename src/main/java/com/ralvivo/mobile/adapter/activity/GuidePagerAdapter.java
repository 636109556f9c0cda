/*
 * Backs a ViewPager with one ImageView per resource id in the pages list. Each view is built when
 * the pager asks for its page and removed when the pager drops it, and the view itself serves as
 * that page's key object.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * First-run guide pages: one full-screen image per drawable (or colour) resource id.
 */
public class GuidePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<Integer> pages;

    public GuidePagerAdapter(Context context, ArrayList<Integer> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the ImageView as the page key, a page matches its view
        // only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // CENTER_CROP fills the whole page, cropping the edges of an image whose aspect ratio
        // differs from the page's.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(pages.get(position));
        // The view is added to the container before it is returned so the pager can lay it out,
        // and destroyItem later removes this same object.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
