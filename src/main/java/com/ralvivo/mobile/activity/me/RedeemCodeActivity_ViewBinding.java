/*
 * Binds RedeemCodeActivity's etExchangeCode to the EditText with id exchange_code and sends clicks
 * on the submit view to onExChangeCodeClick. unbind clears both the field and the listener; a
 * second call throws IllegalStateException.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class RedeemCodeActivity_ViewBinding implements Unbinder {
  private RedeemCodeActivity target;

  private View submitView;

  public RedeemCodeActivity_ViewBinding(final RedeemCodeActivity target, View source) {
    this.target = target;

    target.etExchangeCode = Utils.findRequiredViewAsType(source, R.id.exchange_code, "field 'etExchangeCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onExChangeCodeClick'");
    submitView = view;
    // The debouncing listener ignores clicks in quick succession, so a fast double tap starts a
    // single check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExChangeCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    RedeemCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etExchangeCode = null;

    // The anonymous listener captures target, so clearing it drops the view's reference to the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
