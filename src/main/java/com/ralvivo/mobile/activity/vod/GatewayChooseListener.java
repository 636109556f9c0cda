package com.ralvivo.mobile.activity.vod;

import com.ralvivo.mobile.presenter.activity.PayPresenter;
import com.ralvivo.mobile.widget.Dialogs.BottomSelectDialog;
import com.tellato.xmedia.elements.ElementProductInfo;

/**
 * The gateway picked for a base product goes the same way as a product's only gateway: Google
 * Play goes through the presenter's purchase check, any other gateway pays through
 * payWithGateway.
 */
public class GatewayChooseListener implements BottomSelectDialog.OnItemSelectedListener<String> {
    private final BuyActivity activity;
    private final ElementProductInfo productInfo;
    private final int position;

    public GatewayChooseListener(BuyActivity activity, ElementProductInfo productInfo, int position) {
        this.activity = activity;
        this.productInfo = productInfo;
        this.position = position;
    }

    @Override
    public void onItemSelected(String gatewayCode) {
        if (gatewayCode.equals("androidmobile-googlepay")) {
            ((PayPresenter) activity.presenter).payWithGooglePlay(activity.googlePurchases, productInfo, gatewayCode);
        } else {
            activity.payWithGateway(gatewayCode, position, productInfo);
        }
    }
}
