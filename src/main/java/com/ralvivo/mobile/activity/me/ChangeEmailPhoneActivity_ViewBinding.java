/*
 * Connects ChangeEmailPhoneActivity to its layout through ButterKnife. Each annotated field is
 * looked up, and three clicks are wired: the area code label opens PhoneAreaActivity for a result
 * with request code 1280, and the obtain-code and submit views call the activity's handlers.
 * unbind reverses this by nulling the fields and detaching the listeners, and it may run only
 * once.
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

public class ChangeEmailPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call detects this and throws.
   */
  private ChangeEmailPhoneActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View areaCodeView;

  private View obtainVerifyView;

  private View submitView;

  public ChangeEmailPhoneActivity_ViewBinding(ChangeEmailPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'etUsername'", EditText.class);
    // findRequiredView throws if the layout lacks the id. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.area_code, "field 'TvAreaCode' and method 'onAreaCodeClick'");
    target.TvAreaCode = Utils.castView(view, R.id.area_code, "field 'TvAreaCode'", TextView.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The 1280 here must equal the request code checked in the activity's onActivityResult, or
        // the picked area is ignored.
        target.startActivityForResult(new Intent(target, PhoneAreaActivity.class), 1280);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.obtain_verify_code, "field 'obtainCodeView' and method 'onObtainVerifyClick'");
    target.obtainCodeView = Utils.castView(view, R.id.obtain_verify_code, "field 'obtainCodeView'", TextView.class);
    obtainVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObtainVerifyClick();
      }
    });
    target.tvAfterTips = Utils.findRequiredViewAsType(source, R.id.after_tips, "field 'tvAfterTips'", TextView.class);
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
    ChangeEmailPhoneActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTitle = null;
    target.etUsername = null;
    target.TvAreaCode = null;
    target.etVerifyCode = null;
    target.obtainCodeView = null;
    target.tvAfterTips = null;

    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    obtainVerifyView.setOnClickListener(null);
    obtainVerifyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
