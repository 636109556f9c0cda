package com.ralvivo.mobile.view.activity;

import com.ralvivo.mobile.pay.bean.GooglePlayLocalData;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

/**
 * BuyActivity as its presenter and its billing listener see it.
 */
public interface BuyView {
    /**
     * A request failed with this server code (-1: no answer).
     */
    void showError(int code);

    /**
     * The order is paid. needUpdateUserInfo is true when the stored user could not be read again
     * afterwards, so it may not show what was bought yet.
     */
    void onPaySuccess(boolean needUpdateUserInfo);

    /**
     * The products on sale; never null.
     */
    void onProductsLoaded(ArrayList<ElementProductInfo> products);

    /**
     * The products the user holds for this content, the current one first; may be null.
     */
    void onCurrentProductLoaded(ArrayList<ElementProductInfo> products);

    /**
     * The order is not paid yet.
     */
    void onPayReset();

    /**
     * The owned Google Play purchases are known to the server; the payment may go on.
     */
    void onPayGatewaySelected(ElementProductInfo product, String gatewayCode);

    /**
     * The order was made; productId is the gateway's own id of the product.
     */
    void onOrderCreated(ReturnDefaultElement result, String gatewayCode, int grade, String productId);

    /**
     * Google Play reported the purchase for the pending order.
     */
    void onGooglePlayPurchased(GooglePlayLocalData data);

    /**
     * The order was not paid; showFailure is false when the server could not be asked.
     */
    void onPayResult(boolean showFailure);

    /**
     * The user cancelled the Google Play payment.
     */
    void onPayDismissed();

    /**
     * Google Play could not take the payment.
     */
    void onGoogleAccountUnavailable();
}
