package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.impl.SubscriptionPresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.activity.BuyView;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

import java.util.List;

/**
 * The products that unlock a content, and buying one. No answer counts as code -1.
 */
public class PayPresenter extends BasePresenter<BuyView> {

    public PayPresenter(Context context) {
        super(context);
    }

    /**
     * product/list for this platform. Nothing shows while it fails.
     */
    public void loadProducts() {
        String platform = XMediaAPIManager.newInstance().getDeviceType();
        request(() -> new XMediaProductImp().queryProductList(platform), result -> {
            if (result != null && result.resultCode == 0 && result.products != null) {
                getView().onProductsLoaded(result.products);
            }
        });
    }

    /**
     * content/product/list: what the user holds for this content ("vod", "live" or "timeshift").
     */
    public void loadCurrentProduct(String contentId, String contentType) {
        request(() -> new XMediaProductImp().getContentProducstList(contentId, contentType), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onCurrentProductLoaded(result.products);
            }
        });
    }

    /**
     * product/purchase for the content; externalCode is the gateway's own id of the product,
     * which Google Play is asked to sell.
     */
    public void createOrder(String productId, String contentType, String gatewayCode, String contentId, int grade,
                            String externalCode) {
        request(() -> new XMediaProductImp().purchase(productId, contentId, contentType, gatewayCode, null), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onOrderCreated(result, gatewayCode, grade, externalCode);
            } else {
                getView().showError(result == null ? -1 : result.resultCode);
            }
        });
    }

    /**
     * Whether the order was paid. Once it is, the stored user is read again (member/info), so
     * that what was bought, such as time-shift, counts at once.
     */
    public void checkOrderStatus(String orderId, String gatewayCode) {
        request(() -> {
            ReturnDefaultElement result = SubscriptionPresenter.checkOrder(orderId, gatewayCode);
            if (result != null && result.resultCode == 0) {
                ReturnDefaultElement user = new APIXMediaUser().queryUserInfo();
                result.userInfo = user != null && user.resultCode == 0 ? user.userInfo : null;
            }
            return result;
        }, result -> {
            if (result == null) {
                getView().onPayResult(false);
            } else if (result.resultCode == 0) {
                if (result.userInfo != null) {
                    UserSession.saveUserInfo(result.userInfo);
                }
                getView().onPaySuccess(result.userInfo == null);
            } else if (result.resultCode == SubscriptionPresenter.PAY_PENDING) {
                getView().onPayReset();
            } else {
                getView().onPayResult(true);
            }
        });
    }

    /**
     * Before paying through Google Play, the owned Play purchases the server does not know yet
     * are recorded; then the payment goes on.
     */
    public void payWithGooglePlay(List<Purchase> purchases, ElementProductInfo product, String gatewayCode) {
        if (purchases == null) {
            getView().onPayGatewaySelected(product, gatewayCode);
            return;
        }
        request(() -> SubscriptionPresenter.recordGooglePurchases(purchases), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onPayGatewaySelected(product, gatewayCode);
            } else {
                getView().showError(result == null ? -1 : result.resultCode);
            }
        });
    }
}
