/*
 * Shows the user's current subscription, a grid comparing products, and the open bill for postpaid
 * users. It also runs the purchase flow. A buy click in the form leads to showPayGatewayOptions,
 * then confirmAndPay, then requestPayment, which calls the presenter's subscribe. The presenter
 * answers through onSubscribeResult, which opens either PayWebActivity or the billing manager.
 * State shared across these steps: pendingGateway, orderId and waitingForPayResult.
 * refreshOnResume reads them after the user returns to query the order and reload the lists.
 * currentProduct comes from showProducts and decides which gateways are offered and whether a
 * purchase is an upgrade.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.bean.PackageInfo;
import com.ralvivo.mobile.billing.BillingManager;
import com.ralvivo.mobile.pay.bean.GooglePlayLocalData;
import com.ralvivo.mobile.pay.bean.SubscribeType;
import com.ralvivo.mobile.presenter.impl.SubscriptionPresenter;
import com.ralvivo.mobile.util.CountdownHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.contract.SubscriptionView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.Dialogs.BottomSelectDialog;
import com.ralvivo.mobile.widget.Dialogs.LoadingDialog;
import com.ralvivo.mobile.widget.SubscriptionFormView;
import com.tellato.xmedia.elements.ElementBillInfo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for the user's current subscription, a product comparison form and, on the postpaid plan,
 * the open bill. A purchase goes either through a web pay page ("ralvivo") or through Google Play
 * billing ("androidmobile-googlepay").
 */
public class SubscriptionActivity extends BaseActivity implements SubscriptionView {

    /**
     * Created and connected in onCreate and released in onDestroy. Its listener is a
     * BillingListener that holds this activity.
     */
    BillingManager billingManager;

    @BindView(R.id.all_subscription_views)
    View allSubscriptionViews;

    @BindView(R.id.my_subscription_views)
    View mySubscriptionViews;

    @BindView(R.id.form_view)
    SubscriptionFormView formView;

    @BindView(R.id.poster)
    ImageView poster;

    @BindView(R.id.product_name)
    TextView productName;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.bill_parent)
    View billParent;

    @BindView(R.id.bill_amount)
    TextView billAmount;

    @BindView(R.id.pay_bill)
    Button PayBill;

    @BindView(R.id.subscribe_tips)
    View subscribeTips;

    /**
     * Set by showProductList in the same order given to the form, so the index a buy click reports
     * can be looked up here directly.
     */
    private List<ElementProductInfo> products;
    private LoadingDialog loadingDialog;
    AppTipsDialog tipsDialog;
    private BottomSelectDialog gatewayDialog;

    private String googlePayLabel;
    private String otherPayLabel;
    /**
     * Armed before leaving for the pay page or when Google Play data arrives. The next
     * refreshOnResume clears it and reloads state.
     */
    private boolean waitingForPayResult;
    /**
     * Gateway code of the last subscribe request; null or empty means none is recorded.
     * requestPayment sets it, onPaySuccess sets it to null and onPayFinished sets it to empty.
     */
    String pendingGateway;
    /**
     * Order id from the last subscribe result, later passed to queryOrderStatus for a "ralvivo"
     * payment.
     */
    String orderId;

    /**
     * Chosen in onSubscribeResult from the grade comparison and handed to the billing manager with
     * the product id.
     */
    SubscribeType subscribeType;
    /**
     * When non-null, a lone Google Play option is sent to checkGooglePurchases instead of straight
     * to payment.
     */
    List<com.android.billingclient.api.Purchase> purchases;
    /**
     * First entry of the list given to showProducts. Its paymentMethod limits the offered gateways
     * and its grade is the baseline for upgrade or downgrade.
     */
    private ElementProductInfo currentProduct;
    /**
     * Disposed by cancelPendingPay and onPaySuccess.
     */
    io.reactivex.disposables.Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SubscriptionPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_subscription));
        // The labels are read before any dialog is built because showPayGatewayOptions uses them
        // as option keys and removes options by them.
        googlePayLabel = getString(R.string.sub_pay_type_google);
        otherPayLabel = getString(R.string.sub_pay_type_other);
        loadingDialog = new LoadingDialog(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(1);
        // Billing connects at creation so it can be ready before a Google Play purchase is
        // launched from onSubscribeResult.
        billingManager = new BillingManager(this);
        billingManager.setListener(new BillingListener(this));
        billingManager.startConnection();
        formView.setBuyClickListener(new SubscriptionFormView.BuyClickListener() {
            @Override
            public void onBuyClick(final int productIndex) {
                final ElementProductInfo productInfo = products.get(productIndex);
                tipsDialog = new AppTipsDialog(SubscriptionActivity.this);
                // A current subscription paid by any method other than "ralvivo",
                // "androidmobile-googlepay" or "offline-pay" only gets a notice. Example:
                // paymentMethod "offline-pay" falls through to the gateway choice, while any
                // unlisted method stops here.
                if(currentProduct!=null && (!currentProduct.paymentMethod.equals("ralvivo") && !currentProduct.paymentMethod.equals("androidmobile-googlepay") && !currentProduct.paymentMethod.equals("offline-pay"))){
                    tipsDialog.setMessage(getString(R.string.subscribe_back_to_old_device_buy));
                    tipsDialog.setOkOnly(R.string.sure);
                    tipsDialog.show();
                }else {
                    showPayGatewayOptions(SubscriptionActivity.this,productInfo);
                }
            }
        });
        ((SubscriptionPresenter) presenter).loadMySubscription();
        ((SubscriptionPresenter) presenter).loadProducts();
    }

    @Override
    public void onSubscribeResult(ReturnDefaultElement item, String gatewayCode, int grade, String productId) {
        // orderId is stored before the plan check, so it is kept on both paths.
        orderId = item.orderId;
        // Postpaid users go through no pay page or billing flow; a CountdownHelper with
        // PostpaidListener takes over and the method returns.
        if (UserSession.getUserInfo().payPlan.equals("postpaid")){
            waitingForPayResult = false;
            CountdownHelper.start(10, 3, this, new PostpaidListener(this));
            return;
        }

        // An absent current product or an empty grade counts as 0. Example: current "2" and new 2
        // gives UPGRADE because equal grades take that branch; new 1 gives DOWNGRADE.
        int oldGrade = 0;
        if (currentProduct!=null && !currentProduct.grade.isEmpty())
            oldGrade = Integer.valueOf(currentProduct.grade);
        if (grade >= oldGrade)  subscribeType = SubscribeType.UPGRADE;
        else subscribeType = SubscribeType.DOWNGRADE;
        // A gateway code matching neither case launches nothing.
        switch (gatewayCode) {
            case "ralvivo":
                String payUrl = item.payUrl;
                // Without a pay URL there is nothing to open, so only the spinner is closed and
                // waitingForPayResult is not armed.
                if (payUrl == null || payUrl.isEmpty()){
                    dismissLoading();
                    return;
                }
                // Armed before leaving, so onResume after PayWebActivity reloads the lists and
                // queries this order.
                waitingForPayResult = true;
                Intent intent = new Intent(this, PayWebActivity.class);
                intent.putExtra("url", item.payUrl);
                startActivity(intent);
                break;
            case "androidmobile-googlepay":
                // Not armed here; for Google Play, onGooglePlayDataReady arms it and refreshes at
                // once.
                waitingForPayResult = false;
                billingManager.launchPurchase(productId,subscribeType);
                break;
        }
    }

    @Override
    public void showProductList(List<ElementProductInfo> productList, ArrayList<ElementProductInfo.ProductFetureInfo> allFetures, boolean flag) {
        // ok becomes false once any product is bought ("Y") with a price above 0. A bought free
        // product leaves it true. It is passed to the form's setData.
        boolean ok = true;
        for (int i = 0 ; i < productList.size();i++) {
            ElementProductInfo pInfo = productList.get(i);
            double price = pInfo.price;
            if (pInfo.isBuy.equals("Y") && price > 0) {
                ok = false;
                break;
            }
        }
        products = productList;
        // With an empty list the section keeps whatever visibility it already had.
        if (products.size() > 0)
            allSubscriptionViews.setVisibility(View.VISIBLE);
        // Each product becomes one column: its name cell of kind 2 first, then one cell per entry
        // of allFetures in that order. Every column therefore has allFetures.size() + 1 cells and
        // lines up with titles.
        List<List<PackageInfo>> productsList = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            List<PackageInfo> featureList = new ArrayList<>();
            ElementProductInfo product =  productList.get(i);
            featureList.add(new PackageInfo(product.productName, 2));
            for (ElementProductInfo.ProductFetureInfo feature: allFetures) {
                boolean isMathed = false;
                // On a match, the master featureType is copied onto the product's own feature
                // object. buildFeaturePackage then formats the product's value using the master
                // type.
                for (ElementProductInfo.ProductFetureInfo productFeature: product.features) {
                    if (feature.featureId.equals(productFeature.featureId)) {
                        productFeature.featureType = feature.featureType;
                        featureList.add(buildFeaturePackage(product, productFeature));
                        isMathed = true;
                        break;
                    }
                }
                // The master feature itself is rendered, with its own featureValue.
                if (!isMathed) featureList.add(buildFeaturePackage(product, feature)); // 产品中不包含这个特权
            }
            productsList.add(featureList);
        }

        // Row titles follow the allFetures order used for the cells above.
        List<String> titles = new ArrayList<>();
        for (ElementProductInfo.ProductFetureInfo feature: allFetures) {
            titles.add(feature.featureName);
        }
        formView.setShowNote(flag);
        formView.setData(titles, productsList, productList, ok);
        subscribeTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProducts(ArrayList<ElementProductInfo> productList) {
        if (productList != null && productList.size() > 0) {
            mySubscriptionViews.setVisibility(View.VISIBLE);
            // Only the first entry is treated as the current subscription.
            currentProduct = productList.get(0);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.skin_occupancy_favorites);
            Glide.with(this).load(currentProduct.poster).apply(options).into(poster);
            productName.setText(currentProduct.productName);
            // expiredTime is parsed as milliseconds since the epoch. When it is empty, no date
            // text is set here.
            if (!currentProduct.expiredTime.isEmpty()) {
                long data = Long.valueOf(currentProduct.expiredTime);
                Date date = new Date(data);
                content.setText(getString(R.string.expired_on) + " " + AppUtil.formatDate(date));
                String str = getString(R.string.expired_on) + " " + AppUtil.formatDate(date);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                spannable.append(str);
                // start is where the formatted date begins inside the label and end is start plus
                // its length, so only the date part is colored.
                int start = str.indexOf(AppUtil.formatDate(date));
                int end = start + AppUtil.formatDate(date).length();
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.skin_color_package_date));
                spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(spannable);
            }
            // Permanent products hide the expiry line whatever the date.
            content.setVisibility(currentProduct.isPermanent.equals("Y") ? View.GONE : View.VISIBLE);
        }
        // Postpaid users get the bill loaded after each subscription load, including when the list
        // was null or empty.
        if (UserSession.getUserInfo().payPlan.equals("postpaid"))
            ((SubscriptionPresenter) presenter).loadBill();
    }

    @Override
    public void showBill(final ElementBillInfo bill) {
        String billStr = AppUtil.formatPrice(bill.paymentAmount).toString();
        billAmount.setText(billStr);
        mySubscriptionViews.setVisibility(View.VISIBLE);
        billParent.setVisibility(View.VISIBLE);
        // The pay button appears only for an amount above 0. Its click opens the bill's own payUrl
        // in PayWebActivity. Zero or less hides it.
        if (bill.paymentAmount > 0) {
            PayBill.setVisibility(View.VISIBLE);
            PayBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SubscriptionActivity.this, PayWebActivity.class);
                    intent.putExtra("url", bill.payUrl);
                    startActivity(intent);
                }
            });
        } else
            PayBill.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(int msgId) {
        // Any reported error first disposes the pending call and closes the spinner, then shows
        // the message.
        cancelPendingPay();
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setFormattedMessage(msgId);
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.show();
    }

    void showPayGatewayOptions(SubscriptionActivity activity, ElementProductInfo productInfo) {
        gatewayDialog = new BottomSelectDialog<String>(this);
        // Keys are display labels and values are gateway codes. Matching ignores case, but the
        // stored value is always the lower-case code. Insertion order follows payGateways, and a
        // repeated code only overwrites its own entry.
        LinkedHashMap<String, String> options = new LinkedHashMap<>();

        for (ElementProductInfo.PayGatewaysInfo info : productInfo.payGateways) {
            if (info.gatewayCode.equalsIgnoreCase("androidmobile-googlepay"))
                options.put(googlePayLabel, "androidmobile-googlepay");
            if (info.gatewayCode.equalsIgnoreCase("ralvivo"))
                options.put(otherPayLabel, "ralvivo");
        }
        // A subscription already paid on one of these two gateways keeps the user on it by
        // removing the other option.
        if(currentProduct!=null && currentProduct.paymentMethod.equals("ralvivo")){
            options.remove(googlePayLabel);
        }
        if(currentProduct!=null && currentProduct.paymentMethod.equals("androidmobile-googlepay")){
            options.remove(otherPayLabel);
        }
        // A dialog appears only for two or more choices. Otherwise the remaining option is used,
        // or, with none, the first entry of the product's own payGateways.
        if (options.size() > 1) {
            BottomSelectDialog dialog = gatewayDialog;
            dialog.setItems(options, new SelectGatewayListener(activity, productInfo));
            dialog.setCancelText(R.string.cancel);
            dialog.setTitle(getString(R.string.sub_payment));
            dialog.show();
        } else {
            // A product without gateways does nothing on a single-or-no option path.
            if (productInfo.payGateways == null || productInfo.payGateways.size() == 0) return;
            // Example: product gateways ["ralvivo"] with a current "androidmobile-googlepay"
            // subscription leaves options empty, so type falls back to "ralvivo" from
            // payGateways.get(0).
            String type = options.isEmpty() ? productInfo.payGateways.get(0).gatewayCode : options.values().iterator().next();
            // With known purchases, a Google Play choice goes to the presenter's purchase check
            // instead of paying.
            if(type.equals("androidmobile-googlepay") && purchases != null){
                ((SubscriptionPresenter) presenter).checkGooglePurchases(purchases,productInfo,type);
                return;
            }
            confirmAndPay(productInfo,type);
        }
    }

    /**
     * Non-"ralvivo" gateways pay at once. "ralvivo" first asks for agreement, with wording that
     * depends on the pay plan. Cancel does nothing.
     */
    final void confirmAndPay(ElementProductInfo info, String type) {

        // Price and currency are joined with no space between them. The prepaid text is replaced
        // only on the postpaid branch.
        String message = getString(R.string.product_package_price_prepare) + AppUtil.formatPrice(info.price) + info.currency + getString(R.string.prepaid_product_package_message);
        if (!type.equals("ralvivo")) {
            requestPayment(info, type);
            return;
        }
        tipsDialog = new AppTipsDialog(this);
        if(UserSession.getUserInfo().payPlan.equals("postpaid"))
        {
            message = getString(R.string.product_package_price_post) + AppUtil.formatPrice(info.price) + info.currency + getString(R.string.postpaid_product_package_message);
            tipsDialog.setMessage(message);
            tipsDialog.setOkText(R.string.product_agree);
            tipsDialog.setCancelText(R.string.product_disagree);
            tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    requestPayment(info, type);
                }
            });

        }else
        {
            tipsDialog.setMessage(message);
            tipsDialog.setOkText(R.string.product_agree);
            tipsDialog.setCancelText(R.string.product_disagree);
            tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    requestPayment(info, type);
                }
            });
        }

        tipsDialog.show();
    }

    /**
     * The spinner shows before the lookup. The first product gateway whose code equals the chosen
     * one is sent with its externalCode, and an empty grade is sent as 0.
     */
    private void requestPayment(ElementProductInfo info, String gateway) {
        if (loadingDialog != null) loadingDialog.show();
        for (int i = 0; i < info.payGateways.size(); i++) {
            ElementProductInfo.PayGatewaysInfo gatewayInfo = info.payGateways.get(i);
            if (gatewayInfo.gatewayCode.equals(gateway)) {
                pendingGateway = gateway;
                int grad = info.grade.isEmpty() ? 0 : Integer.valueOf(info.grade);
                ((SubscriptionPresenter) presenter).subscribe(info.productId, gateway, grad ,gatewayInfo.externalCode);
                break;
            }
        }
        // pendingGateway is not reset on entry, so this cleanup runs only when it is still null or
        // empty after the loop.
        if (pendingGateway == null || pendingGateway.isEmpty()) {
            dismissLoading();
            dismissGatewayDialog();
        }
    }

    @Override
    public void onPaySuccess() {
        dismissLoading();
        if(disposable != null)
            disposable.dispose();
        pendingGateway = null;
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setMessage(getString(R.string.pay_success));
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                loadingDialog.show();
                ((SubscriptionPresenter) presenter).loadMySubscription();
                dismissTips();
            }
        });

        tipsDialog.show();
    }

    @Override
    public void onPayRetry() {
        // A retry stops the pending call and reloads both the subscription and the product lists.
        cancelPendingPay();
        ((SubscriptionPresenter) presenter).loadMySubscription();
        ((SubscriptionPresenter) presenter).loadProducts();
    }

    @Override
    public void onGooglePlayDataReady(GooglePlayLocalData googlePlayLocalData) {
        waitingForPayResult = true;
        UserSession.saveGooglePlayData(googlePlayLocalData);
        //refresh
        refreshOnResume();
        dismissLoading();
        dismissTips();
        dismissGatewayDialog();
    }

    void dismissGatewayDialog()
    {
        if(gatewayDialog != null) gatewayDialog.dismiss();
    }

    void dismissLoading()
    {
        if(loadingDialog != null) loadingDialog.dismiss();
    }

    void dismissTips()
    {
        if(tipsDialog != null) tipsDialog.dismiss();
    }

    @Override
    public void onPayCancel(){
        dismissGatewayDialog();
        dismissLoading();
        dismissTips();
    }

    @Override
    public void showGoogleAccountError() {
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setMessage(getString(R.string.subscribe_google_account_can_not_pay));
        tipsDialog.setOkOnly(R.string.sure);

        tipsDialog.show();
        // The spinner is closed after the notice is shown.
        dismissLoading();
    }

    @Override
    public void onPayFinished(boolean flag){
        cancelPendingPay();
        pendingGateway = "";
        if(flag){
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.pay_failed));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
                @Override
                public void onCancel() {
                }
                @Override
                public void onConfirm() {
                }
            });
            tipsDialog.show();
        }
    }

    @Override
    public void onPaymentCheckDone() {
        // Only prepaid users get the pending call cancelled here; postpaid users keep the spinner.
        if (!UserSession.getUserInfo().payPlan.equals("postpaid"))
            cancelPendingPay();
    }

    @Override
    public void onGatewaySelected(ElementProductInfo info, String gateway) {
        confirmAndPay(info, gateway);
    }

    /**
     * "click" shows the product price and currency as kind 1. "icon" gives kind 3 for "Y" and kind
     * 4 for any other value. Any other type shows the raw value as kind 2, the same kind as the
     * product name cell.
     */
    private PackageInfo buildFeaturePackage(ElementProductInfo productInfo, ElementProductInfo.ProductFetureInfo featureInfo) {
        switch (featureInfo.featureType) {
            case "click":
                String price = AppUtil.formatPrice(productInfo.price) + " " + productInfo.currency;
                return new PackageInfo(price, 1);
            case "icon":
                String BooleanType = featureInfo.featureValue;
                if (BooleanType.equals("Y"))
                    return new PackageInfo(BooleanType, 3);
                return new PackageInfo(BooleanType, 4);
            default:
                return new PackageInfo(featureInfo.featureValue, 2);
        }
    }

    /**
     * The reload and the order query run once per flag. Only "ralvivo" orders are queried. The
     * bill is reloaded on every resume for postpaid users with a known current product.
     */
    private void refreshOnResume() {
        if (waitingForPayResult) {
            waitingForPayResult = false;
            ((SubscriptionPresenter) presenter).loadMySubscription();
            ((SubscriptionPresenter) presenter).loadProducts();
            // A null or empty gateway returns early, which also skips the postpaid bill reload
            // below.
            if (pendingGateway == null || pendingGateway.isEmpty()) return;
            if (pendingGateway.equals("ralvivo"))
                ((SubscriptionPresenter) presenter).queryOrderStatus(orderId, pendingGateway);
        }
        if (UserSession.getUserInfo().payPlan.equals("postpaid") && currentProduct != null )
            ((SubscriptionPresenter) presenter).loadBill();
    }

    /**
     * Leaves pendingGateway and waitingForPayResult unchanged.
     */
    private void cancelPendingPay(){
        if (disposable != null)
            disposable.dispose();
        dismissLoading();
    }

    @Override
    protected void onResume() {
        // Returning from PayWebActivity lands here, which is how a web payment turns into an order
        // status query.
        super.onResume();
        refreshOnResume();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        dismissTips();
        // Billing is released before super.onDestroy, and only if it was created.
        if (billingManager != null)
            billingManager.release();
        super.onDestroy();
    }

    @OnClick({R.id.subscribe_terms_of_use, R.id.subscribe_privacy_policy})
    public void onTipsClick(View v) {
        Intent termIntent = new Intent(this, WebInfoActivity.class);
        String url;
        switch (v.getId()) {
            case R.id.subscribe_terms_of_use:
                termIntent.putExtra("title", getString(R.string.me_terms_conditions));
                url = AppUtil.getTermsUrl();
                break;
            case R.id.subscribe_privacy_policy:
                termIntent.putExtra("title", getString(R.string.me_privacy_policy));
                url = AppUtil.getPrivacyUrl();
                break;
            default:
                return;
        }
        termIntent.putExtra("link", url);
        startActivity(termIntent);
    }

}
