/*
 * Links a base product row's buy button in BuyActivity to the gateway choice. It passes the row
 * position and that row's product to BuyActivity.showPayGatewayDialog.
 */
package com.ralvivo.mobile.activity.vod;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The buy button of a base product opens its pay gateway choice.
 */
public class BaseProductClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final BuyActivity activity;

    public BaseProductClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside baseProducts are dropped before get, so a stale tap cannot throw.
        if (position < 0 || position >= activity.baseProducts.size()) return;
        BuyActivity.showPayGatewayDialog(activity, position, activity.baseProducts.get(position));
    }
}
