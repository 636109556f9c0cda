/*
 * Connects ParentalLockActivity's lock icon and opens SetPinCodeActivity or ForgetPinActivity from
 * two extra buttons. unbind clears the field and both listeners once.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class ParentalLockActivity_ViewBinding implements Unbinder {
  private ParentalLockActivity target;

  /**
   * These two views are held only so that unbind can detach their listeners.
   */
  private View setNewPinView;

  private View forgetPinView;

  public ParentalLockActivity_ViewBinding(final ParentalLockActivity target, View source) {
    this.target = target;

    View view;
    target.parentalLock = Utils.findRequiredViewAsType(source, R.id.parent_lock, "field 'parentalLock'", ImageView.class);
    // The set-PIN button has no field in the activity; its click only starts SetPinCodeActivity.
    view = Utils.findRequiredView(source, R.id.set_new_pin, "method 'onSetNewPinClick'");
    setNewPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startActivity(new Intent(target, SetPinCodeActivity.class));
      }
    });
    // Opens ForgetPinActivity, which itself checks that the lock is on before sending a PIN.
    view = Utils.findRequiredView(source, R.id.forget_pin, "method 'onForgetPin'");
    forgetPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startActivity(new Intent(target, ForgetPinActivity.class));
      }
    });
  }

  @Override
  public void unbind() {
    ParentalLockActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentalLock = null;

    setNewPinView.setOnClickListener(null);
    setNewPinView = null;
    forgetPinView.setOnClickListener(null);
    forgetPinView = null;
  }
}
