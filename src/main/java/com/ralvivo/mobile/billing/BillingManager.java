package com.ralvivo.mobile.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralvivo.mobile.pay.bean.SubscribeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play billing for the purchase screens. It connects to Play, reports the user's Play
 * purchases (which the presenters then check with the server), and starts a purchase for a
 * product id. On a device without Play, or when Play refuses, the listener hears the billing
 * response code through onBillingError and no purchase is reported.
 */
public class BillingManager {

    /**
     * Implemented by the screens' billing listeners.
     */
    public interface Listener {
        /**
         * The user's Play purchases: those owned when connecting or queried, or those just made.
         */
        void onPurchasesUpdated(List<Purchase> purchases);

        /**
         * Play could not be reached, refused, or the user cancelled (a BillingResponseCode).
         */
        void onBillingError(int responseCode);
    }

    private final WeakReference<Activity> activityRef;
    private final BillingClient billingClient;
    private Listener listener;
    /**
     * Owned subscriptions from the last query; an upgrade or downgrade replaces the first.
     */
    private List<Purchase> ownedSubscriptions = Collections.emptyList();

    public BillingManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener((result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        report(purchases == null ? Collections.emptyList() : purchases);
                    } else {
                        reportError(result.getResponseCode());
                    }
                })
                .build();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBillingListener(Listener listener) {
        setListener(listener);
    }

    /**
     * Connects to Play; once connected, the owned purchases are reported.
     */
    public void startConnection() {
        if (billingClient.isReady()) {
            queryProducts();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProducts();
                } else {
                    reportError(result.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                reportError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            }
        });
    }

    public void connect() {
        startConnection();
    }

    /**
     * Reports the owned in-app products and subscriptions; does nothing until connected, as the
     * connection reports them itself.
     */
    public void queryProducts() {
        if (!billingClient.isReady()) {
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inappResult, inapp) ->
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) -> {
                    if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        reportError(inappResult.getResponseCode());
                        return;
                    }
                    if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        reportError(subsResult.getResponseCode());
                        return;
                    }
                    ownedSubscriptions = new ArrayList<>(subs);
                    List<Purchase> all = new ArrayList<>(inapp);
                    all.addAll(subs);
                    report(all);
                }));
    }

    /**
     * Buys a one-time product.
     */
    public void purchase(String productId) {
        launch(productId, BillingClient.SkuType.INAPP, null);
    }

    /**
     * Subscribes; an upgrade or downgrade replaces the owned subscription.
     */
    public void purchase(String productId, SubscribeType type) {
        launch(productId, BillingClient.SkuType.SUBS, type);
    }

    public void launchPurchase(String productId, SubscribeType type) {
        purchase(productId, type);
    }

    private void launch(String productId, String skuType, SubscribeType type) {
        if (!billingClient.isReady()) {
            reportError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId)).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            Activity activity = activityRef.get();
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                reportError(result.getResponseCode());
                return;
            }
            if (details == null || details.isEmpty()) {
                reportError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
                return;
            }
            if (activity == null) {
                return;
            }
            BillingFlowParams.Builder flow = BillingFlowParams.newBuilder().setSkuDetails(details.get(0));
            if ((type == SubscribeType.UPGRADE || type == SubscribeType.DOWNGRADE) && !ownedSubscriptions.isEmpty()) {
                flow.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(ownedSubscriptions.get(0).getPurchaseToken())
                        .setReplaceSkusProrationMode(type == SubscribeType.UPGRADE
                                ? BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION
                                : BillingFlowParams.ProrationMode.DEFERRED)
                        .build());
            }
            BillingResult launched = billingClient.launchBillingFlow(activity, flow.build());
            if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                reportError(launched.getResponseCode());
            }
        });
    }

    private void report(List<Purchase> purchases) {
        if (listener != null) {
            listener.onPurchasesUpdated(purchases);
        }
    }

    private void reportError(int responseCode) {
        if (listener != null) {
            listener.onBillingError(responseCode);
        }
    }

    /**
     * Closes the connection and forgets the listener.
     */
    public void release() {
        listener = null;
        billingClient.endConnection();
    }
}
