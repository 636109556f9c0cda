package com.ralvivo.mobile.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellato.xmedia.elements.ElementCategoryInfo;

/**
 * Checks the tapped category chip of the live page and reloads the channel list for it. A chip
 * without a category id lists every channel.
 */
public class FilterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final LiveParentFragment fragment;

    public FilterItemClickListener(LiveParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= fragment.categories.size()) return;
        ElementCategoryInfo category = fragment.categories.get(position);
        fragment.filterAdapter.setSelectedPosition(position);
        String categoryId = category.categoryId;
        fragment.liveChannelFragment.refreshCategory(categoryId, categoryId == null || categoryId.isEmpty());
    }
}
