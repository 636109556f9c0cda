package com.ralvivo.mobile.activity.me;

import com.ralvivo.mobile.presenter.impl.SubscriptionPresenter;
import com.ralvivo.mobile.widget.Dialogs.BottomSelectDialog;
import com.tellato.xmedia.elements.ElementProductInfo;

/**
 * The gateway picked in SubscriptionActivity's pay dialog goes the same way as a product's only
 * gateway: Google Play first has known purchases checked, everything else asks for agreement
 * and pays.
 */
public class SelectGatewayListener implements BottomSelectDialog.OnItemSelectedListener<String> {
    private final SubscriptionActivity activity;
    private final ElementProductInfo productInfo;

    public SelectGatewayListener(SubscriptionActivity activity, ElementProductInfo productInfo) {
        this.activity = activity;
        this.productInfo = productInfo;
    }

    @Override
    public void onItemSelected(String gateway) {
        activity.dismissGatewayDialog();
        if (gateway.equals("androidmobile-googlepay") && activity.purchases != null) {
            ((SubscriptionPresenter) activity.presenter).checkGooglePurchases(activity.purchases, productInfo, gateway);
            return;
        }
        activity.confirmAndPay(productInfo, gateway);
    }
}
