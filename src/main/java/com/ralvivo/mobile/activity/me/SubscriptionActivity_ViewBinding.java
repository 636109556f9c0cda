/*
 * Binds SubscriptionActivity's views by id into its package-visible fields and routes the terms
 * and privacy links to its onTipsClick. unbind clears the same fields and listeners. The
 * constructor must run before the activity touches any bound view, and unbind may run only once.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.SubscriptionFormView;

public class SubscriptionActivity_ViewBinding implements Unbinder {
    private SubscriptionActivity target;

    private View termsOfUseView;
    private View privacyPolicyView;

    /**
     * Each lookup fails at once if the layout lacks the id, so the layout must provide every one.
     */
    public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
        this.target = target;

        target.allSubscriptionViews = Utils.findRequiredView(source, R.id.all_subscription_views, "field 'allSubscriptionViews'");
        target.mySubscriptionViews = Utils.findRequiredView(source, R.id.my_subscription_views, "field 'mySubscriptionViews'");
        target.formView = Utils.findRequiredViewAsType(source, R.id.form_view, "field 'formView'", SubscriptionFormView.class);
        target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
        // content_parent is required to exist, but the result is stored nowhere.
        Utils.findRequiredView(source, R.id.content_parent, "field 'contentParent'");
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.billParent = Utils.findRequiredView(source, R.id.bill_parent, "field 'billParent'");
        target.billAmount = Utils.findRequiredViewAsType(source, R.id.bill_amount, "field 'billAmount'", TextView.class);
        target.PayBill = Utils.findRequiredViewAsType(source, R.id.pay_bill, "field 'PayBill'", Button.class);
        target.subscribeTips = Utils.findRequiredView(source, R.id.subscribe_tips, "field 'subscribeTips'");
        View view;
        view = Utils.findRequiredView(source, R.id.subscribe_terms_of_use, "method 'onTipsClick'");
        termsOfUseView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling onTipsClick with
        // the clicked view, whose id decides the page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTipsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.subscribe_privacy_policy, "method 'onTipsClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTipsClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allSubscriptionViews = null;
        target.mySubscriptionViews = null;
        target.formView = null;
        target.poster = null;
        target.productName = null;
        target.content = null;
        target.billParent = null;
        target.billAmount = null;
        target.PayBill = null;
        target.subscribeTips = null;

        termsOfUseView.setOnClickListener(null);
        termsOfUseView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
