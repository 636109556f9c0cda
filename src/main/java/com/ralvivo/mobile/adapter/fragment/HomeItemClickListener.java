/*
 * Handles a tap in the inner list of one home row by opening the tapped content's link through
 * HomeActivity.handleScheme, tagged "home".
 */
package com.ralvivo.mobile.adapter.fragment;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.tellato.xmedia.elements.ElementMenuInfo;

/**
 * Opens the tapped content of a home row through its link, the same way a banner tap does.
 */
public class HomeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final HomeRecyclerViewAdapter adapter;
    private final ElementMenuInfo.MenuRecommendInfo row;

    public HomeItemClickListener(HomeRecyclerViewAdapter adapter, ElementMenuInfo.MenuRecommendInfo row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public void onItemClick(BaseQuickAdapter innerAdapter, View view, int position) {
        // Ignores the tap when the row has no content or the position is outside it, e.g. position
        // 3 in a three-item row.
        if (row.rContent == null || position < 0 || position >= row.rContent.size()) return;
        // A context that is not an Activity drops the tap, since handleScheme takes an Activity.
        if (adapter.context instanceof Activity) {
            HomeActivity.handleScheme((Activity) adapter.context, row.rContent.get(position).rLink, "home");
        }
    }
}
