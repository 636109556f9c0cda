/*
 * Holds one Google Play Purchase together with its SubscribeType (UPGRADE, DOWNGRADE or NORMAL)
 * and an order id, as a plain mutable bean with getters, setters and toString.
 */
package com.ralvivo.mobile.pay.bean;

import com.android.billingclient.api.Purchase;

public class GooglePlayLocalData {
    private Purchase purchase;
    private SubscribeType subscribeType;
    private String orderId;

    /**
     * The order id comes first in the argument list; no argument is checked, so any field may be
     * null.
     */
    public GooglePlayLocalData(String orderId, Purchase purchase, SubscribeType subscribeType) {
        this.purchase = purchase;
        this.subscribeType = subscribeType;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public SubscribeType getSubscribeType() {
        return subscribeType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setSubscribeType(SubscribeType subscribeType) {
        this.subscribeType = subscribeType;
    }

    @Override
    public String toString() {
        // Embeds the Purchase's and SubscribeType's own toString output, printing null for unset
        // fields.
        return "GooglePlayLocalData{" +
                "purchase=" + purchase +
                ", subscribeType=" + subscribeType +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
