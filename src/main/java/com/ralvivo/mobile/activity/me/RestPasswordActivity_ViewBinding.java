/*
 * Binds RestPasswordActivity's two password fields and wires its three controls: both watch
 * toggles report to onPasswordControlChecked, and submit calls onSubmitClick. The views are kept
 * in fields so unbind can remove every listener after clearing the activity's fields.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class RestPasswordActivity_ViewBinding implements Unbinder {
  private RestPasswordActivity target;

  /**
   * Kept so unbind can clear the checked-change listener of the psw_watch_control toggle.
   */
  private View passwordWatchView;

  private View confirmPasswordWatchView;

  private View submitView;

  public RestPasswordActivity_ViewBinding(final RestPasswordActivity target, View source) {
    this.target = target;

    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'etConfirmPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.psw_watch_control, "method 'onPasswordControlChecked'");
    passwordWatchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // buttonView is passed through so onPasswordControlChecked can tell the two toggles apart
        // by their id.
        target.onPasswordControlChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_confirm_watch_control, "method 'onPasswordControlChecked'");
    confirmPasswordWatchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPasswordControlChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    submitView = view;
    // Debouncing drops quick repeat taps, so a fast double tap runs the submit checks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    RestPasswordActivity target = this.target;
    // target is set to null before any listener is removed, so a second call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etConfirmPassword = null;

    ((CompoundButton) passwordWatchView).setOnCheckedChangeListener(null);
    passwordWatchView = null;
    ((CompoundButton) confirmPasswordWatchView).setOnCheckedChangeListener(null);
    confirmPasswordWatchView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
