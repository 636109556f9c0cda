/*
 * Connects SignUpActivity's fields to the views found under source and routes clicks and check
 * changes to its handlers, with unbind undoing both. The constructor looks up every listed view as
 * required and casts it to the field's type. The kept view references let unbind remove the
 * listeners after the fields are cleared. The area code click opens PhoneAreaActivity under
 * request 1280, which SignUpActivity.onActivityResult matches.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the marker that unbind has not yet
   * run.
   */
  private SignUpActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewPswConfirmWatchControl;

  private View viewSubmit;

  private View viewAreaCode;

  private View viewObtainVerifyCode;

  private View viewPswWatchControl;

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'etUsername'", EditText.class);
    // The description string names the field and the handler, for the error raised if the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.area_code, "field 'tvAreaCode' and method 'onAreaCodeClick'");
    target.tvAreaCode = Utils.castView(view, R.id.area_code, "field 'tvAreaCode'", TextView.class);
    viewAreaCode = view;
    // The area code opens the list of area codes; the pick comes back as request 1280.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startActivityForResult(new Intent(target, PhoneAreaActivity.class), 1280);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.obtain_verify_code, "field 'obtainCodeView' and method 'onObtainVerifyClick'");
    target.obtainCodeView = Utils.castView(view, R.id.obtain_verify_code, "field 'obtainCodeView'", TextView.class);
    viewObtainVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onObtainVerifyClick();
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'etVerifyCode'", EditText.class);
    target.tvAfterTips = Utils.findRequiredViewAsType(source, R.id.after_tips, "field 'tvAfterTips'", TextView.class);
    // This view and the next one share onPasswordControlChecked, which tells them apart by button
    // id.
    view = Utils.findRequiredView(source, R.id.psw_watch_control, "method 'onPasswordControlChecked'");
    viewPswWatchControl = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPasswordControlChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_confirm_watch_control, "method 'onPasswordControlChecked'");
    viewPswConfirmWatchControl = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPasswordControlChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    viewSubmit = view;
    // Submit runs onSubmitClick through the same debounce, so a quick double tap validates and
    // submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, which is why the countdown
    // callbacks check them before use.
    target.radioGroup = null;
    target.typeTitle = null;
    target.etUsername = null;
    target.tvAreaCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.obtainCodeView = null;
    target.etVerifyCode = null;
    target.tvAfterTips = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewObtainVerifyCode.setOnClickListener(null);
    viewObtainVerifyCode = null;
    ((CompoundButton) viewPswWatchControl).setOnCheckedChangeListener(null);
    viewPswWatchControl = null;
    ((CompoundButton) viewPswConfirmWatchControl).setOnCheckedChangeListener(null);
    viewPswConfirmWatchControl = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
