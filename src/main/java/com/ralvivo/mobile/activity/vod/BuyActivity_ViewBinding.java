/*
 * Wires BuyActivity to its layout in ButterKnife style. The constructor looks up each required
 * view, assigns it to the matching activity field, and links the terms and privacy views to
 * onTipsClick through debouncing click listeners. unbind may run only once: it nulls the fields
 * and removes both listeners so the activity's views are released.
 */
package com.ralvivo.mobile.activity.vod;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class BuyActivity_ViewBinding implements Unbinder {
    private BuyActivity target;
    private View termsOfUseView;
    private View privacyPolicyView;

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw when an id is missing or of the
     * wrong type. The quoted strings only name the field or method in that error.
     */
    public BuyActivity_ViewBinding(BuyActivity target, View source) {
        this.target = target;

        target.recyclerViewBase = Utils.findRequiredViewAsType(source, R.id.recycler_view_base, "field 'recyclerViewBase'", RecyclerView.class);
        target.recyclerViewAdditional = Utils.findRequiredViewAsType(source, R.id.recycler_view_additional, "field 'recyclerViewAdditional'", RecyclerView.class);
        target.titleAdditional = Utils.findRequiredViewAsType(source, R.id.title_additional, "field 'titleAdditional'", TextView.class);
        target.titleBasic = Utils.findRequiredViewAsType(source, R.id.title_basic, "field 'titleBasic'", TextView.class);
        target.subscribeTips = Utils.findRequiredView(source, R.id.subscribe_tips, "field 'subscribeTips'");
        // Both views share onTipsClick, which tells them apart by view id.
        View view1 = Utils.findRequiredView(source, R.id.subscribe_terms_of_use, "method 'onTipsClick'");
        this.termsOfUseView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTipsClick(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.subscribe_privacy_policy, "method 'onTipsClick'");
        this.privacyPolicyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTipsClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        BuyActivity target = this.target;
        // A second call throws, because target is nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewBase = null;
        target.recyclerViewAdditional = null;
        target.titleAdditional = null;
        target.titleBasic = null;
        target.subscribeTips = null;

        // Listeners are removed before the view references are dropped, so the anonymous listeners
        // stop holding target.
        this.termsOfUseView.setOnClickListener(null);
        this.termsOfUseView = null;
        this.privacyPolicyView.setOnClickListener(null);
        this.privacyPolicyView = null;
    }
}
