/*
 * Binds AccountActivity's change-password field and wires four click targets. Three of them start
 * ChangePasswordActivity, EditInfoActivity and DeviceManagementActivity directly from the binding
 * with an explicit Intent. Only the parental lock click calls back into the activity, where its
 * checks live. unbind clears the field and all four listeners and may run only once.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View viewChangePassword;

  private View viewParentalLock;

  private View viewEdit;

  private View viewDeviceManager;

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target; when the activity sets it to GONE, it also
    // stops receiving clicks.
    view = Utils.findRequiredView(source, R.id.change_password, "field 'tvChangePassword' and method 'onChangePasswordClick'");
    target.tvChangePassword = Utils.castView(view, R.id.change_password, "field 'tvChangePassword'", TextView.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity itself is the Context for the Intent.
        target.startActivity(new Intent(target, ChangePasswordActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.parental_lock, "method 'onParentalLockClick'");
    viewParentalLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParentalLockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'onAccountClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startActivity(new Intent(target, EditInfoActivity.class));
      }
    });
    // Device management, like change password and edit, opens without any checks.
    view = Utils.findRequiredView(source, R.id.device_manager, "method 'onDeviceManager'");
    viewDeviceManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startActivity(new Intent(target, DeviceManagementActivity.class));
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangePassword = null;

    // Each stored view drops its listener so none keeps a reference to the activity.
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewParentalLock.setOnClickListener(null);
    viewParentalLock = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDeviceManager.setOnClickListener(null);
    viewDeviceManager = null;
  }
}
