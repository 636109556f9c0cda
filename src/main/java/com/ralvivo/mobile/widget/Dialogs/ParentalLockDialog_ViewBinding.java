/*
 * Connects the PIN dialog's layout to the dialog. It assigns the PIN view and the message text,
 * and routes clicks on the forget-PIN, cancel and OK views to the matching dialog methods. The
 * three clickable views are kept in fields so unbind can detach their listeners. unbind also nulls
 * the dialog's view fields and throws IllegalStateException if it is called a second time.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.PinView;

public class ParentalLockDialog_ViewBinding implements Unbinder {
    private ParentalLockDialog target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View forgetPinView;
    private View cancelView;
    private View okView;

    public ParentalLockDialog_ViewBinding(final ParentalLockDialog target, View source) {
        this.target = target;

        View view;
        target.pinCodeView = Utils.findRequiredViewAsType(source, R.id.pin_code_view
                , "field 'pinCodeView'", PinView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message
                , "field 'tvMessage'", TextView.class);

        view = Utils.findRequiredView(source, R.id.forget_pin
                , "method 'onForgetPinClick'");
        forgetPinView = view;
        // ButterKnife's debouncing listener drops a click that comes right after another one, so a
        // quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetPinClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.cancel
                , "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ok
                , "method 'onOkClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        ParentalLockDialog target = this.target;
        // A null target marks the binding as already undone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pinCodeView = null;
        target.tvMessage = null;

        forgetPinView.setOnClickListener(null);
        forgetPinView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
