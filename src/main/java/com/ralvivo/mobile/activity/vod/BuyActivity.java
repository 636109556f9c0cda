/*
 * Shows the products a user can buy, split into base and additional lists, and takes one purchase
 * from gateway choice to result. PayPresenter loads the products and the current product, creates
 * orders and checks order status, and reports back through the BuyView callbacks here.
 * BillingManager runs Google Play purchases. onOrderCreated stores orderId and picks a path:
 * postpaid plans start a countdown, the Google Play gateway starts a billing purchase, and
 * "ralvivo" opens a web pay page. For the web page, payResultPending makes onResume check the
 * order status once the user returns. paySucceeded goes back to the caller under PAY_STATE_KEY on
 * leaving.
 */
package com.ralvivo.mobile.activity.vod;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.activity.me.PayWebActivity;
import com.ralvivo.mobile.activity.me.WebInfoActivity;
import com.ralvivo.mobile.adapter.activity.BuyAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.billing.BillingManager;
import com.ralvivo.mobile.pay.bean.GooglePlayLocalData;
import com.ralvivo.mobile.pay.bean.SubscribeType;
import com.ralvivo.mobile.presenter.activity.PayPresenter;
import com.ralvivo.mobile.util.CountdownHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.activity.BuyView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.Dialogs.BottomSelectDialog;
import com.ralvivo.mobile.widget.Dialogs.LoadingDialog;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BuyActivity extends BaseActivity implements BuyView {
    @BindView(R.id.recycler_view_base)
    RecyclerView recyclerViewBase;
    @BindView(R.id.recycler_view_additional)
    RecyclerView recyclerViewAdditional;
    @BindView(R.id.title_additional)
    TextView titleAdditional;
    @BindView(R.id.title_basic)
    TextView titleBasic;
    @BindView(R.id.subscribe_tips)
    View subscribeTips;
    /**
     * Each adapter wraps the list object it is given in onCreate, so filling the list and calling
     * notifyDataSetChanged is enough to refresh it.
     */
    private BuyAdapter additionalAdapter, baseAdapter;
    AppTipsDialog tipsDialog;
    /**
     * First entry from loadCurrentProduct, or null until then. Its grade decides upgrade or
     * downgrade in onOrderCreated, and its paymentMethod narrows the gateway choices in
     * showPayGatewayDialog.
     */
    ElementProductInfo currentProduct;
    /**
     * orderId is set in onOrderCreated and read by each later checkOrderStatus call.
     */
    String contentId, contentType, orderId;
    List<ElementProductInfo> additionalProducts, baseProducts;
    /**
     * UserSession payPlan is compared with this value to choose the postpaid branches throughout
     * the class.
     */
    private final static String PAY_PLAN = "postpaid";
    LoadingDialog loadingDialog;
    BillingManager buyPresenter;
    io.reactivex.disposables.Disposable paySubscription;
    /**
     * Set once the user is sent to an external pay step. It is consumed once, so order status is
     * checked a single time per payment.
     */
    private boolean payResultPending;
    boolean paySucceeded;
    /**
     * Set by submitPayment when a product gateway matches and cleared to "" after a successful
     * payment. Null or empty means no order was started.
     */
    String selectedGatewayCode;
    SubscribeType subscribeType;
    private String googlePayLabel;
    private String otherPayLabel;
    private BottomSelectDialog paySelectDialog;
    /**
     * Passed as is to payWithGooglePlay when Google Play is the only usable gateway.
     */
    List<com.android.billingclient.api.Purchase> googlePurchases;

    public static String PAY_STATE_KEY = "payState";

    @Override
    protected BasePresenter createPresenter() {
        return new PayPresenter(this);
    }

    /**
     * Stops the pay subscription and loading dialog before tipsDialog is replaced by a new
     * ok-only dialog.
     */
    @Override
    public void showError(int resStr) {
        if (paySubscription != null)
            paySubscription.dispose();
        dismissLoading();
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setFormattedMessage(resStr);
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.show();
    }

    @Override
    public void onPaySuccess(boolean needUpdateUserInfo) {
        // Set before the dialog opens, so leaving while it is still shown already reports success.
        paySucceeded = true;
        dismissLoading();
        if (paySubscription != null)
            paySubscription.dispose();
        dismissLoading();
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setMessage(getString(R.string.pay_success));
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.setListener(new PaySuccessListener(this));
        tipsDialog.show();
        // Clearing this means a later submitPayment with no matching gateway closes the loading
        // and selector dialogs instead of being masked by this gateway.
        selectedGatewayCode = "";
    }

    @Override
    public void onProductsLoaded(ArrayList<ElementProductInfo> productInfos) {
        // A productType equal to "base", ignoring case, goes to baseProducts and every other type
        // goes to additionalProducts. The lists are not cleared first, so a repeated call appends
        // to them.
        for (int i = 0; i < productInfos.size(); i++) {
            if (productInfos.get(i).productType.equalsIgnoreCase("base")) {
                baseProducts.add(productInfos.get(i));
            } else {
                additionalProducts.add(productInfos.get(i));
            }
        }
        // A section is made visible only when it holds at least one product. Nothing here hides it
        // again.
        if (baseProducts.size() > 0) {
            recyclerViewBase.setVisibility(View.VISIBLE);
            titleBasic.setVisibility(View.VISIBLE);
        }
        if (additionalProducts.size() > 0) {
            recyclerViewAdditional.setVisibility(View.VISIBLE);
            titleAdditional.setVisibility(View.VISIBLE);
        }
        additionalAdapter.notifyDataSetChanged();
        baseAdapter.notifyDataSetChanged();
        subscribeTips.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCurrentProductLoaded(ArrayList<ElementProductInfo> productInfos) {
        // A null or empty result leaves any earlier currentProduct in place.
        if (productInfos != null && productInfos.size() > 0) {
            currentProduct = productInfos.get(0);
        }
    }

    @Override
    public void onPayReset() {
        // On postpaid plans the subscription, loading dialog and paySucceeded are all left as they
        // are.
        if (!UserSession.getInstance().payPlan.equals(PAY_PLAN)) {
            if (paySubscription != null)
                paySubscription.dispose();
            dismissLoading();
            paySucceeded = false;
        }
    }

    @Override
    public void onPayGatewaySelected(ElementProductInfo productInfo, String gatewayCode) {
        // An empty grade counts as 0, and "3" gives 3. A non-numeric grade makes Integer.valueOf
        // throw NumberFormatException.
        int grade = productInfo.grade.isEmpty() ? 0 : Integer.valueOf(productInfo.grade);
        submitPayment(gatewayCode, productInfo, grade);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_rental));
        googlePayLabel = getString(R.string.sub_pay_type_google);
        otherPayLabel = getString(R.string.sub_pay_type_other);
        loadingDialog = new LoadingDialog(this);
        baseProducts = new ArrayList<>();
        additionalProducts = new ArrayList<>();
        // Both lists must exist before the adapters are built, because the adapters keep these
        // exact list objects.
        additionalAdapter = new BuyAdapter(R.layout.item_buy, additionalProducts, this);
        baseAdapter = new BuyAdapter(R.layout.item_buy, baseProducts, this);
        additionalAdapter.setOnItemChildClickListener(new AdditionalProductClickListener(this));
        baseAdapter.setOnItemChildClickListener(new BaseProductClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewBase.setLayoutManager(layoutManager);
        recyclerViewBase.setAdapter(baseAdapter);
        LinearLayoutManager layoutManagerOthers = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewAdditional.setLayoutManager(layoutManagerOthers);
        recyclerViewAdditional.setAdapter(additionalAdapter);
        // Billing connects and queries its products alongside the presenter's product loads.
        // Nothing here orders the two.
        buyPresenter = new BillingManager(this);
        buyPresenter.setBillingListener(new BillingListener(this));
        buyPresenter.connect();
        buyPresenter.queryProducts();
        Intent intent = getIntent();
        // contentId and contentType come from the launching intent and are sent with every
        // createOrder call.
        contentId = intent.getStringExtra("contentId");
        contentType = intent.getStringExtra("type");
        ((PayPresenter) presenter).loadProducts();
        ((PayPresenter) presenter).loadCurrentProduct(contentId, contentType);
        // The back view returns the same result as the hardware back key in onKeyDown.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(PAY_STATE_KEY, paySucceeded);
                BuyActivity.this.setResult(RESULT_OK, intent);
                BuyActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (tipsDialog != null)
            tipsDialog.dismiss();
        super.onDestroy();
        // Billing is released only after super.onDestroy, and only when it was ever created.
        if (buyPresenter != null)
            buyPresenter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This fires when the activity comes back from PayWebActivity after the "ralvivo" branch
        // of onOrderCreated.
        if (payResultPending) {
            ((PayPresenter) presenter).checkOrderStatus(orderId, selectedGatewayCode);
            payResultPending = false;
        }
    }

    /**
     * Used for additional products; position indexes additionalProducts. In the postpaid branch
     * tipsDialog must already exist, because it is only reconfigured here.
     */
    static void choosePayGateway(BuyActivity that, final int position, final ArrayList<ElementProductInfo.PayGatewaysInfo> payGatewaysInfos) {

        String price = AppUtil.formatPrice(that.additionalProducts.get(position).price);
        if (UserSession.getInstance().payPlan.equals(PAY_PLAN)) {
            //postpaid
            that.tipsDialog.setMessage(that.getString(R.string.product_package_price_post) + price
                    + that.additionalProducts.get(position).currency
                    + that.getString(R.string.postpaid_product_package_message));
            that.tipsDialog.setListener(new PostpaidAgreeListener(that, payGatewaysInfos, position));
            that.tipsDialog.setOkText(that.getString(R.string.product_agree));
            that.tipsDialog.setCancelText(that.getString(R.string.product_disagree));
            that.tipsDialog.show();
        } else if(payGatewaysInfos != null && payGatewaysInfos.size() != 0) {
            that.paySelectDialog = new BottomSelectDialog(that);
            // Labels are the keys, so repeated entries for one gateway collapse into one. Gateway
            // codes other than the two known ones get no entry.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            for(ElementProductInfo.PayGatewaysInfo info: payGatewaysInfos) {
                if (info.gatewayCode.equalsIgnoreCase("androidmobile-googlepay")) {
                    map.put(that.googlePayLabel, "androidmobile-googlepay");
                }
                if (info.gatewayCode.equalsIgnoreCase("ralvivo")) {
                    map.put(that.otherPayLabel, "ralvivo");
                }
            }
            // A chooser appears only when both known gateways are present. For example,
            // [googlepay, ralvivo] gives a map of size 2 and a dialog, while [googlepay] gives
            // size 1 and pays directly with the first listed gateway.
            if(map.size() > 1) {
                that.paySelectDialog.setItems(map, new GatewaySelectListener(that, payGatewaysInfos, position));
                that.paySelectDialog.setCancelText(R.string.cancel);
                that.paySelectDialog.setTitle(that.getString(R.string.sub_payment));
                that.paySelectDialog.show();
            } else if(payGatewaysInfos.size() != 0){
                if(that.loadingDialog != null) {
                    that.loadingDialog.hide();
                }
                // A grade of -1 makes onOrderCreated treat this as a NORMAL subscription instead
                // of an upgrade or downgrade.
                that.submitPayment(payGatewaysInfos.get(0).gatewayCode, that.additionalProducts.get(position), -1);
            }
        }

    }

    /**
     * Used for base products. When a current product exists, its paymentMethod limits the choice
     * to that same gateway. For example, a current "ralvivo" payment removes the Google Play
     * label, so the map has at most one entry and payment falls through to the first listed
     * gateway.
     */
    static void showPayGatewayDialog(final BuyActivity that, final int position, ElementProductInfo productInfo) {
        BottomSelectDialog dialog = new BottomSelectDialog(that);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for(ElementProductInfo.PayGatewaysInfo info: productInfo.payGateways) {
            if (info.gatewayCode.equalsIgnoreCase("androidmobile-googlepay")) {
                map.put(that.googlePayLabel, "androidmobile-googlepay");
            }
            if (info.gatewayCode.equalsIgnoreCase("ralvivo")) {
                map.put(that.otherPayLabel, "ralvivo");
            }
        }
        if(that.currentProduct != null && that.currentProduct.paymentMethod.equals("ralvivo")) {
            map.remove(that.googlePayLabel);
        }
        if(that.currentProduct != null && that.currentProduct.paymentMethod.equals("androidmobile-googlepay")) {
            map.remove(that.otherPayLabel);
        }
        if(map.size() > 1) {
            dialog.setItems(map, new GatewayChooseListener(that, productInfo, position));
            dialog.setCancelText(R.string.cancel);
            dialog.setTitle(that.getString(R.string.sub_payment));
            dialog.show();
        }else {
            if (productInfo.payGateways != null && productInfo.payGateways.size() != 0) {
                // The fallback takes the first entry of payGateways, not the entry left in the
                // map.
                String gatewayCode = productInfo.payGateways.get(0).gatewayCode;
                // Google Play goes straight to the presenter. Other gateways go through
                // payWithGateway, which asks for agreement first when the gateway is "ralvivo".
                if (gatewayCode.equals("androidmobile-googlepay")) {
                    ((PayPresenter) that.presenter).payWithGooglePlay(that.googlePurchases, productInfo, gatewayCode);
                } else {
                    that.payWithGateway(gatewayCode, position, productInfo);
                }
            }
        }
    }

    @Override
    public void onOrderCreated(ReturnDefaultElement result, String gatewayCode, int grade, String productId) {
        // Stored for the checkOrderStatus calls in onResume and onGooglePlayPurchased.
        orderId = result.orderId;
        boolean isPostpaid = UserSession.getInstance().payPlan.equals(PAY_PLAN);
        if(isPostpaid) {
            payResultPending = false;
            // Postpaid orders open no pay page. The countdown listener takes over, and
            // payResultPending is cleared so onResume does not check status.
            CountdownHelper.start(10, 3, this, new PostpaidCountdownListener(this));
        } else {
            // With no current product, or an empty current grade, the baseline grade is 0.
            int originalGrade = (currentProduct != null && !currentProduct.grade.isEmpty())? Integer.valueOf(currentProduct.grade) : 0;
            // Equal grades count as a downgrade. With a current grade of 2, choosing 3 gives
            // UPGRADE, and choosing 2 or 1 gives DOWNGRADE.
            subscribeType = (grade > originalGrade)? SubscribeType.UPGRADE: SubscribeType.DOWNGRADE;
            // The -1 passed by choosePayGateway overrides the comparison above.
            if(grade == -1) subscribeType = SubscribeType.NORMAL;
            switch (gatewayCode) {
                case "androidmobile-googlepay":
                    if(subscribeType == SubscribeType.NORMAL) {
                        buyPresenter.purchase(productId);
                    } else {
                        buyPresenter.purchase(productId, subscribeType);
                    }
                    break;
                case "ralvivo":
                    // An empty payUrl returns before the flag is set, so no status check follows.
                    if(result.payUrl.isEmpty()) return;
                    payResultPending = true;
                    Intent intent = new Intent(this, PayWebActivity.class);
                    intent.putExtra("url", result.payUrl);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGooglePlayPurchased(GooglePlayLocalData data) {
        // The flag is set and used at once, so the order status is checked right away instead of
        // waiting for onResume.
        payResultPending = true;
        // The Google Play data is saved before the status check that may rely on it.
        UserSession.saveGooglePlayData(data);
        dismissLoading();
        dismissTips();
        dismissPaySelector();
        if (payResultPending) {
            ((PayPresenter) presenter).checkOrderStatus(orderId, selectedGatewayCode);
            payResultPending = false;
        }
    }

    /**
     * Price text comes from baseProducts at position, while grade and gateways come from product.
     * The caller must keep the two consistent. Only "ralvivo" asks for agreement first.
     */
    final void payWithGateway(final String gatewayCode, final int position, final ElementProductInfo product) {
        if (gatewayCode.equals("ralvivo")) {
            tipsDialog = new AppTipsDialog(this);
            String price = AppUtil.formatPrice(baseProducts.get(position).price);

            // Postpaid and prepaid plans differ only in the wording around the price and currency.
            if (UserSession.getInstance().payPlan.equals(PAY_PLAN)) {
                //postpaid
                tipsDialog.setMessage(getString(R.string.product_package_price_post) + price
                        + baseProducts.get(position).currency
                        + getString(R.string.postpaid_product_package_message));
            } else {
                tipsDialog.setMessage(getString(R.string.product_package_price_prepare) + price
                        + baseProducts.get(position).currency
                        + getString(R.string.prepaid_product_package_message));
            }
            tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
                @Override
                public void onConfirm() {
                    // Grade is worked out here the same way as in onPayGatewaySelected: an empty
                    // grade gives 0.
                    int grade = product.grade.isEmpty() ? 0 : Integer.valueOf(product.grade);
                    submitPayment(gatewayCode, product, grade);
                }

                @Override
                public void onCancel() {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOkText(getString(R.string.product_agree));
            tipsDialog.setCancelText(getString(R.string.product_disagree));
            tipsDialog.show();
        } else {
            int grade = product.grade.isEmpty() ? 0 : Integer.valueOf(product.grade);
            submitPayment(gatewayCode, product, grade);
        }
    }

    final void submitPayment(String gatewayCode, ElementProductInfo product, int grade) {
        if(loadingDialog != null) {
            // The loading dialog is hidden, not dismissed, while the order is being created.
            loadingDialog.hide();
        }
        // Codes are matched case-sensitively. Each matching gateway calls createOrder with its own
        // externalCode, so a code listed twice creates two orders.
        for (int i = 0; i < product.payGateways.size(); i++) {
            ElementProductInfo.PayGatewaysInfo info = product.payGateways.get(i);
            if (info.gatewayCode.equals(gatewayCode)) {
                selectedGatewayCode = gatewayCode;
                ((PayPresenter) presenter).createOrder(product.productId, contentType, info.gatewayCode, contentId, grade, info.externalCode);
            }
        }
        // Only when no gateway has ever been selected are the loading and selector dialogs closed.
        // A value left over from an earlier attempt skips this.
        if(selectedGatewayCode == null || selectedGatewayCode.isEmpty()) {
            dismissLoading();
            dismissPaySelector();
        }
    }

    final void dismissPaySelector() {
        if(paySelectDialog != null)
            paySelectDialog.dismiss();
    }

    final void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    final void dismissTips() {
        if(tipsDialog != null)
            tipsDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    public void onPayResult(boolean success) {
        // paySucceeded is reset on every result. A dialog is shown only when success is true.
        if (paySubscription != null)
            paySubscription.dispose();
        dismissLoading();
        paySucceeded = false;
        if (success) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.pay_failed));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
            tipsDialog.show();
        }
    }

    @Override
    public void onPayDismissed() {
        // Closes all three dialogs, each only if it exists.
        dismissPaySelector();
        dismissLoading();
        dismissTips();
    }

    @Override
    public void onGoogleAccountUnavailable() {
        // This dialog replaces tipsDialog, and the loading dialog is dismissed after it is shown.
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setMessage(getString(R.string.subscribe_google_account_can_not_pay));
        tipsDialog.setOkOnly(R.string.sure);
        tipsDialog.show();
        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is taken. It returns the same result as the toolbar
        // back view.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra(PAY_STATE_KEY, paySucceeded);
            BuyActivity.this.setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.subscribe_terms_of_use, R.id.subscribe_privacy_policy})
    public void onTipsClick(View view) {
        Intent intent = new Intent(this, WebInfoActivity.class);
        // Any other view id returns without starting WebInfoActivity.
        switch (view.getId()) {
            case R.id.subscribe_terms_of_use:
                intent.putExtra("title", getString(R.string.me_terms_conditions));
                intent.putExtra("link", AppUtil.getTermsUrl());
                break;
            case R.id.subscribe_privacy_policy:
                intent.putExtra("title", getString(R.string.me_privacy_policy));
                intent.putExtra("link", AppUtil.getPrivacyUrl());
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
