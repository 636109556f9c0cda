package com.ralvivo.mobile.activity.vod;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ralvivo.mobile.billing.BillingManager;
import com.ralvivo.mobile.pay.bean.GooglePlayLocalData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Google Play billing results for BuyActivity. Purchases reported while a Google Play payment is
 * pending are that payment's result and go on with the pending order id and subscribe type, so
 * the order gets checked; any others are kept as the purchases already owned, which the presenter
 * checks before a new payment. A cancel closes the pay dialogs; any other failure of a pending
 * payment shows the Google account tip.
 */
public class BillingListener implements BillingManager.Listener {
    private static final String GOOGLE_PAY = "androidmobile-googlepay";

    private final WeakReference<BuyActivity> activityRef;

    public BillingListener(BuyActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        BuyActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || purchases == null || purchases.isEmpty()) return;
        activity.googlePurchases = purchases;
        if (GOOGLE_PAY.equals(activity.selectedGatewayCode)) {
            activity.onGooglePlayPurchased(new GooglePlayLocalData(activity.orderId, purchases.get(0), activity.subscribeType));
        }
    }

    @Override
    public void onBillingError(int responseCode) {
        BuyActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || !GOOGLE_PAY.equals(activity.selectedGatewayCode)) return;
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            activity.onPayDismissed();
        } else {
            activity.onGoogleAccountUnavailable();
        }
    }
}
