/*
 * Connects PayWebActivity's webView field to the view with id web_view and sets it back to null on
 * unbind.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class PayWebActivity_ViewBinding implements Unbinder {
  private PayWebActivity target;

  public PayWebActivity_ViewBinding(PayWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PayWebActivity target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
