/*
 * Turns a tap on a grid cell into a VodDetailActivity launch: the adapter position indexes the
 * activity's contentList, and only that item's contentId travels in the intent.
 */
package com.ralvivo.mobile.activity.home;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

/**
 * Opens the detail screen of the tapped content in MoreVideoActivity's grid.
 */
public class MoreVideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final MoreVideoActivity activity;

    public MoreVideoItemClickListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside contentList, for example -1, does nothing, so the get below cannot
        // throw.
        if (position < 0 || position >= activity.contentList.size()) return;
        ElementContentInfo content = activity.contentList.get(position);
        Intent intent = new Intent(activity, VodDetailActivity.class);
        intent.putExtra("contentId", content.contentId);
        activity.startActivity(intent);
    }
}
