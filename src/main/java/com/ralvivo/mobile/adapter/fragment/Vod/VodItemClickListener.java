/*
 * Forwards a tap in the inner list of one VOD row to the adapter's clickListener with the tapped
 * content item; the adapter and the row are fixed at construction.
 */
package com.ralvivo.mobile.adapter.fragment.Vod;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellato.xmedia.elements.ElementMenuInfo;

/**
 * Passes the tapped content of a VOD row to the adapter's OnVideoClickListener.
 */
public class VodItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final VodRecyclerViewAdapter adapter;
    private final ElementMenuInfo.MenuRecommendInfo row;

    public VodItemClickListener(VodRecyclerViewAdapter adapter, ElementMenuInfo.MenuRecommendInfo row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public void onItemClick(BaseQuickAdapter innerAdapter, View view, int position) {
        // Drops the tap when no listener is set, the row has no content, or the position is out of
        // range.
        if (adapter.clickListener == null || row.rContent == null || position < 0 || position >= row.rContent.size()) return;
        adapter.clickListener.onVideoClick(row.rContent.get(position));
    }
}
