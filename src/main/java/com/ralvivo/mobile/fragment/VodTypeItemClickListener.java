/*
 * Turns a tap on the VOD fragment's category strip into a MoreVideoActivity launch carrying the
 * tapped category's id and name.
 */
package com.ralvivo.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.activity.home.MoreVideoActivity;
import com.tellato.xmedia.elements.ElementCategoryInfo;

/**
 * Opens the tapped category of the VOD category strip as a filterable grid.
 */
public class VodTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final VodFragment fragment;

    public VodTypeItemClickListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes fragment.categories, so a tap while the fragment is detached, or
        // past the list's end (position 5 of a five-item list), does nothing.
        if (fragment.getActivity() == null || position < 0 || position >= fragment.categories.size()) return;
        ElementCategoryInfo category = fragment.categories.get(position);
        Intent intent = new Intent(fragment.getActivity(), MoreVideoActivity.class);
        intent.putExtra("categoryId", category.categoryId);
        intent.putExtra("categoryName", category.categoryName);
        fragment.startActivity(intent);
    }
}
