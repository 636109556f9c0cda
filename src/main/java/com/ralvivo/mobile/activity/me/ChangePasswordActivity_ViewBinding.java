/*
 * Connects ChangePasswordActivity to its layout through ButterKnife. The three password EditTexts
 * are assigned to the activity's fields. Three toggles forward check changes to
 * onPasswordControlChecked, and the submit view calls onSubmitClick. The forget_password view
 * starts ForgetPasswordActivity directly rather than calling an activity method. unbind clears the
 * fields and every listener, and it must run only once.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private ChangePasswordActivity target;

  /**
   * The toggles are stored as plain View references and cast back to CompoundButton in unbind to
   * remove their listeners.
   */
  private View nowPwdWatchControl;

  private View newPwdWatchControl;

  private View confirmPwdWatchControl;

  private View forgetPasswordView;

  private View submitView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etNowPwd = Utils.findRequiredViewAsType(source, R.id.now_password, "field 'etNowPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'etNewPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'etConfirmPwd'", EditText.class);
    // The cast to CompoundButton throws ClassCastException if this id is not a checkable widget in
    // the layout. The same holds for the other two toggles.
    view = Utils.findRequiredView(source, R.id.now_psw_watch_control, "method 'onPasswordControlChecked'");
    nowPwdWatchControl = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // All three toggles share one handler, and the activity tells them apart by the button id.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPasswordControlChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_pwd_watch_control, "method 'onPasswordControlChecked'");
    newPwdWatchControl = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPasswordControlChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pwd_watch_control, "method 'onPasswordControlChecked'");
    confirmPwdWatchControl = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPasswordControlChecked(buttonView, isChecked);
      }
    });
    // findRequiredView throws if the layout has no forget_password view, even though the activity
    // declares no field or method for it.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onForgetPinClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startActivity(new Intent(target,ForgetPasswordActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNowPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;

    ((CompoundButton) nowPwdWatchControl).setOnCheckedChangeListener(null);
    nowPwdWatchControl = null;
    ((CompoundButton) newPwdWatchControl).setOnCheckedChangeListener(null);
    newPwdWatchControl = null;
    ((CompoundButton) confirmPwdWatchControl).setOnCheckedChangeListener(null);
    confirmPwdWatchControl = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
