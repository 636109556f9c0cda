package com.ralvivo.mobile.view.contract;

import com.ralvivo.mobile.pay.bean.GooglePlayLocalData;
import com.tellato.xmedia.elements.ElementBillInfo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.List;

/**
 * SubscriptionActivity as its presenter and its billing listener see it.
 */
public interface SubscriptionView {
    /**
     * The order was made; productId is the gateway's own id of the product.
     */
    void onSubscribeResult(ReturnDefaultElement result, String gatewayCode, int grade, String productId);

    /**
     * The plans on sale and every feature they may have. renewing is true when a plan can be
     * paid through Google Play, whose subscriptions renew by themselves.
     */
    void showProductList(List<ElementProductInfo> products, ArrayList<ElementProductInfo.ProductFetureInfo> features, boolean renewing);

    /**
     * The user's current plans, the current one first; may be null.
     */
    void showProducts(ArrayList<ElementProductInfo> products);

    /**
     * The open postpaid bill.
     */
    void showBill(ElementBillInfo bill);

    /**
     * A request failed with this server code (-1: no answer).
     */
    void showErrorMessage(int code);

    /**
     * The order is paid.
     */
    void onPaySuccess();

    /**
     * Owned Google Play purchases were recorded now, so the plans are read again instead of
     * paying.
     */
    void onPayRetry();

    /**
     * Google Play reported the purchase for the pending order.
     */
    void onGooglePlayDataReady(GooglePlayLocalData data);

    /**
     * The user cancelled the Google Play payment.
     */
    void onPayCancel();

    /**
     * Google Play could not take the payment.
     */
    void showGoogleAccountError();

    /**
     * The order was not paid; showFailure is false when the server could not be asked.
     */
    void onPayFinished(boolean showFailure);

    /**
     * The order is not paid yet.
     */
    void onPaymentCheckDone();

    /**
     * The owned Google Play purchases are known to the server; the payment may go on.
     */
    void onGatewaySelected(ElementProductInfo product, String gatewayCode);
}
