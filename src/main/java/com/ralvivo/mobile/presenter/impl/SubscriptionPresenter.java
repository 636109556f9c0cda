package com.ralvivo.mobile.presenter.impl;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.activity.TransactionHistoryPresenter;
import com.ralvivo.mobile.view.contract.SubscriptionView;
import com.tellato.xmedia.acpi.APIXMediaRalviVo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's plan, the plans on sale, the postpaid bill, and buying a plan. No answer counts as
 * code -1.
 */
public class SubscriptionPresenter extends BasePresenter<SubscriptionView> {
    public static final String GOOGLE_PAY = "androidmobile-googlepay";
    /**
     * Order check code: the order is not paid yet, but may still be.
     */
    public static final int PAY_PENDING = 3001;

    public SubscriptionPresenter(Context context) {
        super(context);
    }

    /**
     * product/current/subscribe.
     */
    public void loadMySubscription() {
        request(() -> new XMediaProductImp().queryCurrentSubscribeList(), result -> {
            if (result != null && result.resultCode == 0) {
                getView().showProducts(result.products);
            }
        });
    }

    /**
     * product/subcriptions and product/feature/list. Nothing shows while the plans fail; without
     * the features the plans show their names and prices only.
     */
    public void loadProducts() {
        request(() -> {
            ReturnDefaultElement products = new APIXMediaRalviVo().queryProducts();
            if (products == null || products.resultCode != 0 || products.products == null) {
                return null;
            }
            ReturnDefaultElement features = new XMediaProductImp().getFeatureList();
            products.features = features != null && features.resultCode == 0 && features.features != null
                    ? features.features : new ArrayList<>();
            return products;
        }, result -> {
            if (result == null) {
                return;
            }
            boolean renewing = false;
            for (ElementProductInfo product : result.products) {
                if (product.payGateways == null) {
                    continue;
                }
                for (ElementProductInfo.PayGatewaysInfo gateway : product.payGateways) {
                    renewing |= GOOGLE_PAY.equals(gateway.gatewayCode);
                }
            }
            getView().showProductList(result.products, result.features, renewing);
        });
    }

    /**
     * product/postpaid/bill.
     */
    public void loadBill() {
        request(() -> new APIXMediaRalviVo().getBillInfo(), result -> {
            if (result != null && result.resultCode == 0 && result.billInfo != null) {
                getView().showBill(result.billInfo);
            }
        });
    }

    /**
     * product/purchase of a plan; externalCode is the gateway's own id of the plan, which Google
     * Play is asked to sell.
     */
    public void subscribe(String productId, String gatewayCode, int grade, String externalCode) {
        request(() -> new XMediaProductImp().purchase(productId, null, TransactionHistoryPresenter.ORDER_TYPE_PACKAGE,
                gatewayCode, null), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onSubscribeResult(result, gatewayCode, grade, externalCode);
            } else {
                getView().showErrorMessage(result == null ? -1 : result.resultCode);
            }
        });
    }

    /**
     * Whether the order was paid.
     */
    public void queryOrderStatus(String orderId, String gatewayCode) {
        request(() -> checkOrder(orderId, gatewayCode), result -> {
            if (result == null) {
                getView().onPayFinished(false);
            } else if (result.resultCode == 0) {
                getView().onPaySuccess();
            } else if (result.resultCode == PAY_PENDING) {
                getView().onPaymentCheckDone();
            } else {
                getView().onPayFinished(true);
            }
        });
    }

    /**
     * Before paying through Google Play, the owned Play purchases the server does not know yet
     * are recorded; when some were, the plans are read again instead.
     */
    public void checkGooglePurchases(List<Purchase> purchases, ElementProductInfo product, String gatewayCode) {
        request(() -> recordGooglePurchases(purchases), result -> {
            if (result == null || result.resultCode != 0) {
                getView().showErrorMessage(result == null ? -1 : result.resultCode);
            } else if (result.totalCount > 0) {
                getView().onPayRetry();
            } else {
                getView().onGatewaySelected(product, gatewayCode);
            }
        });
    }

    /**
     * googlepay/check for Google Play orders, {gateway}/check for the others. Code 0: paid.
     */
    public static ReturnDefaultElement checkOrder(String orderId, String gatewayCode) {
        XMediaProductImp product = new XMediaProductImp();
        return GOOGLE_PAY.equals(gatewayCode) ? product.googlePayCheck(orderId) : product.checkPayResult(orderId, gatewayCode);
    }

    /**
     * Asks the server about each Play purchase (googlepay/check with its Play order id) and
     * records those it does not know with their signed data (googlepay/callback). Code 0 with
     * totalCount the number recorded now, or the code of the first record that failed.
     */
    public static ReturnDefaultElement recordGooglePurchases(List<Purchase> purchases) {
        ReturnDefaultElement done = new ReturnDefaultElement();
        done.resultCode = 0;
        XMediaProductImp product = new XMediaProductImp();
        for (Purchase purchase : purchases) {
            ReturnDefaultElement known = product.googlePayCheck(purchase.getOrderId());
            if (known != null && known.resultCode == 0) {
                continue;
            }
            ReturnDefaultElement recorded = product.queryPhonepayCallback(purchase.getOrderId(), purchase.getSignature(),
                    purchase.getOriginalJson(), 0);
            if (recorded == null || recorded.resultCode != 0) {
                return recorded;
            }
            done.totalCount++;
        }
        return done;
    }
}
