/*
 * Connects SetPinCodeActivity's view fields to views in the given layout and wires three clickable
 * views. The get-code and submit views call the activity's handlers, and the forget-PIN view opens
 * ForgetPinActivity. The constructor fills the fields and installs listeners, and unbind reverses
 * this exactly once.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.PinView;

public class SetPinCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private SetPinCodeActivity target;

    /**
     * Click views are kept so that unbind can remove their listeners.
     */
    private View obtainCodeClickView;

    private View submitClickView;

    private View forgetPinClickView;

    /**
     * Every lookup is required, and the description string names the field or method so a missing
     * view or wrong type is reported against it.
     */
    public SetPinCodeActivity_ViewBinding(final SetPinCodeActivity target, View source) {
        this.target = target;
        target.nowPinView = Utils.findRequiredViewAsType(source, R.id.now_pin, "field 'nowPinView'", PinView.class);
        target.newPinFirst = Utils.findRequiredViewAsType(source, R.id.new_pin_first, "field 'newPinFirst'", PinView.class);
        target.newPinSecond = Utils.findRequiredViewAsType(source, R.id.new_pin_second, "field 'newPinSecond'", PinView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'etVerifyCode'", EditText.class);
        // One view is both a field and a click target, so it is found once and then cast to
        // TextView for the field.
        View view = Utils.findRequiredView(source, R.id.obtain_verify_code, "field 'obtainCodeView' and method 'onObtainVerifyClick'");
        target.obtainCodeView = Utils.castView(view, R.id.obtain_verify_code, "field 'obtainCodeView'", TextView.class);
        this.obtainCodeClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick
        // double tap does not request two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onObtainVerifyClick();
            }
        });
        target.tvAfterTips = Utils.findRequiredViewAsType(source, R.id.after_tips, "field 'tvAfterTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
        this.submitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pin, "method 'onForgetPinClick'");
        this.forgetPinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // No activity method is called here; ForgetPinActivity is started directly with
                // the activity as the context.
                target.startActivity(new Intent(target, ForgetPinActivity.class));
            }
        });
    }

    @Override
    public void unbind() {
        SetPinCodeActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.nowPinView = null;
            target.newPinFirst = null;
            target.newPinSecond = null;
            target.etPhoneNumber = null;
            target.etVerifyCode = null;
            target.obtainCodeView = null;
            target.tvAfterTips = null;
            // The anonymous listeners refer to the activity, so removing them stops the views from
            // keeping it reachable.
            this.obtainCodeClickView.setOnClickListener(null);
            this.obtainCodeClickView = null;
            this.submitClickView.setOnClickListener(null);
            this.submitClickView = null;
            this.forgetPinClickView.setOnClickListener(null);
            this.forgetPinClickView = null;
        }
    }
}
