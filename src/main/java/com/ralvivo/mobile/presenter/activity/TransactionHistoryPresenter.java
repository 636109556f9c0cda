package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.activity.TransactionHistoryView;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The user's orders: packages and single contents.
 */
public class TransactionHistoryPresenter extends BasePresenter<TransactionHistoryView> {
    /**
     * Order types: plans bought on the subscription screen, and contents bought to watch them.
     */
    public static final String ORDER_TYPE_PACKAGE = "package";
    public static final String ORDER_TYPE_VOD = "vod";

    public TransactionHistoryPresenter(Context context) {
        super(context);
    }

    /**
     * product/order of the package orders, whatever their state.
     */
    public void loadPackageOrders() {
        request(orders(ORDER_TYPE_PACKAGE), result -> {
            if (result != null) {
                getView().onPackageOrdersLoaded(result);
            }
        });
    }

    /**
     * product/order of the content orders, whatever their state.
     */
    public void loadVodOrders() {
        request(orders(ORDER_TYPE_VOD), result -> {
            if (result != null) {
                getView().onVodOrdersLoaded(result);
            }
        });
    }

    /**
     * The orders of a type, never with null orders; null when the request fails.
     */
    private static Callable<ReturnDefaultElement> orders(String type) {
        return () -> {
            ReturnDefaultElement result = new XMediaProductImp().queryOrderList(null, type);
            if (result == null || result.resultCode != 0) {
                return null;
            }
            if (result.orders == null) {
                result.orders = new ArrayList<>();
            }
            return result;
        };
    }
}
