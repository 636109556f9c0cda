package com.ralvivo.mobile.activity.vod;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;

/**
 * The buy button of an additional product starts choosing its pay gateway.
 */
public class AdditionalProductClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final BuyActivity activity;

    public AdditionalProductClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= activity.additionalProducts.size()) return;
        // choosePayGateway only reconfigures tipsDialog for the postpaid agreement, and a
        // dismissed AppTipsDialog cannot be shown again, so a fresh one is made for each tap.
        activity.tipsDialog = new AppTipsDialog(activity);
        BuyActivity.choosePayGateway(activity, position, activity.additionalProducts.get(position).payGateways);
    }
}
