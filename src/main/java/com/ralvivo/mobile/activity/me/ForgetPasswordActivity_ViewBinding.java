/*
 * Connects ForgetPasswordActivity's fields to views found in the source layout and attaches three
 * debounced click handlers. unbind clears the fields and detaches the handlers, and may run only
 * once.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * These view references are kept only so that unbind can remove their click listeners.
   */
  private View areaCodeView;

  private View obtainVerifyCodeView;

  private View submitView;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'etUsername'", EditText.class);
    // The area code opens the list of area codes; the pick comes back as request 1280. The view
    // is kept in areaCodeView so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.area_code, "field 'tvAreaCode' and method 'onAreaCodeClick'");
    target.tvAreaCode = Utils.castView(view, R.id.area_code, "field 'tvAreaCode'", TextView.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // 1280 must match the request code that onActivityResult checks, or the picked area code
        // is ignored.
        target.startActivityForResult(new Intent(target, PhoneAreaActivity.class), 1280);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'etVerifyCode'", EditText.class);
    // The same view serves as the obtainCodeView field, which the countdown updates, and as the
    // click target for onObtainVerifyClick.
    view = Utils.findRequiredView(source, R.id.obtain_verify_code, "field 'obtainCodeView' and method 'onObtainVerifyClick'");
    target.obtainCodeView = Utils.castView(view, R.id.obtain_verify_code, "field 'obtainCodeView'", TextView.class);
    obtainVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObtainVerifyClick();
      }
    });
    target.tvAfterTips = Utils.findRequiredViewAsType(source, R.id.after_tips, "field 'tvAfterTips'", TextView.class);
    // The submit button has no field; only its listener is kept.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code touching these fields sees null. The countdown callbacks guard
    // for that.
    target.radioGroup = null;
    target.typeTitle = null;
    target.etUsername = null;
    target.tvAreaCode = null;
    target.etVerifyCode = null;
    target.obtainCodeView = null;
    target.tvAfterTips = null;

    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    obtainVerifyCodeView.setOnClickListener(null);
    obtainVerifyCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
