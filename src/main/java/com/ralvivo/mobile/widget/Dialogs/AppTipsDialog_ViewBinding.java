/*
 * Fills AppTipsDialog's three view fields from the inflated root and routes taps on the OK and
 * cancel buttons to onOkClick and onCancelClick through debouncing listeners. It keeps the target
 * and both buttons so that unbind() can null the fields and detach the listeners. unbind() works
 * once: a second call throws.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class AppTipsDialog_ViewBinding implements Unbinder {
    private AppTipsDialog target;

    /**
     * view holds the OK button and view1 the cancel button. The constructor's local variables use
     * shifted names for the same two views.
     */
    private View view;
    private View view1;

    public AppTipsDialog_ViewBinding(AppTipsDialog appTipsDialog, View root) {
        this.target = appTipsDialog;
        appTipsDialog.tvMessage = Utils.findRequiredViewAsType(root, R.id.message, "field 'tvMessage'", TextView.class);
        // findRequiredView throws if the id is missing from the layout, and the description string
        // becomes part of that error message.
        View view1 = Utils.findRequiredView(root, R.id.ok, "field 'okButton' and method 'onOkClick'");
        appTipsDialog.okButton = Utils.castView(view1, R.id.ok, "field 'okButton'", Button.class);
        this.view = view1;
        // DebouncingOnClickListener ignores clicks that arrive before its debounce resets, so a
        // quick double tap does not run onOkClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                appTipsDialog.onOkClick();
            }
        });

        View view2 = Utils.findRequiredView(root, R.id.cancel, "field 'cancelButton' and method 'onCancelClick'");
        appTipsDialog.cancelButton = Utils.castView(view2, R.id.cancel, "field 'cancelButton'", Button.class);
        this.view1 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                appTipsDialog.onCancelClick();
            }
        });

    }

    @Override
    public void unbind() {
        AppTipsDialog target = this.target;
        // target is nulled on the first call, so it doubles as the already-unbound marker.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMessage = null;
        target.okButton = null;
        target.cancelButton = null;

        view.setOnClickListener((View.OnClickListener) null);
        this.view = null;

        view1.setOnClickListener((View.OnClickListener) null);
        this.view1 = null;

    }
}
