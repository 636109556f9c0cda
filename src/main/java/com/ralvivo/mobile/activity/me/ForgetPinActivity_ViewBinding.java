/*
 * Connects ForgetPinActivity's phone-number field and routes clicks on obtain_pin to
 * onObtainPinClick. unbind reverses both steps once.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class ForgetPinActivity_ViewBinding implements Unbinder {
  private ForgetPinActivity target;

  private View obtainPinView;

  public ForgetPinActivity_ViewBinding(final ForgetPinActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'tvPhoneNumber'", TextView.class);
    // This button has no field; the view is held only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.obtain_pin, "method 'onObtainPinClick'");
    obtainPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObtainPinClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPinActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;

    obtainPinView.setOnClickListener(null);
    obtainPinView = null;
  }
}
