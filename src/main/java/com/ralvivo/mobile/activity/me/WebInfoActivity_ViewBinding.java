/*
 * Binds web_view from the given source to WebInfoActivity.webView as a WebView and clears that
 * field on unbind. A missing or wrongly typed view throws during construction.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class WebInfoActivity_ViewBinding implements Unbinder {
  private WebInfoActivity target;

  public WebInfoActivity_ViewBinding(WebInfoActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebInfoActivity target = this.target;
    // target is cleared first, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
