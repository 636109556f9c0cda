package com.ralvivo.mobile.activity.vod;

import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.tellato.xmedia.elements.ElementProductInfo;

import java.util.ArrayList;

/**
 * A postpaid user who agrees to an additional product's price orders it through its first
 * gateway, as postpaid skips the gateway choice; grade -1 as for every additional product.
 */
public class PostpaidAgreeListener implements AppTipsDialog.AppTipsListener {
    private final BuyActivity activity;
    private final ArrayList<ElementProductInfo.PayGatewaysInfo> payGatewaysInfos;
    private final int position;

    public PostpaidAgreeListener(BuyActivity activity, ArrayList<ElementProductInfo.PayGatewaysInfo> payGatewaysInfos, int position) {
        this.activity = activity;
        this.payGatewaysInfos = payGatewaysInfos;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        if (payGatewaysInfos == null || payGatewaysInfos.isEmpty()) return;
        activity.submitPayment(payGatewaysInfos.get(0).gatewayCode, activity.additionalProducts.get(position), -1);
    }

    @Override
    public void onCancel() {
        // Declining leaves the product unordered.
    }
}
