/*
 * Turns a tap on a row of the transaction history's VOD order list into a VodDetailActivity
 * launch. It reads the order from the activity's vodOrders list at the adapter position.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.tellato.xmedia.elements.ElementOrderInfo;

/**
 * Opens the detail screen of the content bought with the tapped VOD order.
 */
public class VodItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final TransactionHistoryActivity activity;

    public VodItemClickListener(TransactionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside vodOrders is dropped before get, which would otherwise throw; for
        // example, position 3 with three orders.
        if (position < 0 || position >= activity.vodOrders.size()) return;
        ElementOrderInfo order = activity.vodOrders.get(position);
        // An order with no content info or an empty contentId gives the detail screen nothing to
        // load, so the tap does nothing.
        if (order.contentInfo == null || order.contentInfo.contentId.isEmpty()) return;
        Intent intent = new Intent(activity, VodDetailActivity.class);
        intent.putExtra("contentId", order.contentInfo.contentId);
        activity.startActivity(intent);
    }
}
