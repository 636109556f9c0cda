/*
 * Connects clicks on refresh_network to onRefreshNetWorkClick and removes that listener in unbind.
 * The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap may
 * count only once toward the press counter.
 */
package com.ralvivo.mobile.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class NetWorkErrorActivity_ViewBinding implements Unbinder {
  private NetWorkErrorActivity target;

  private View refreshView;

  public NetWorkErrorActivity_ViewBinding(final NetWorkErrorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.refresh_network, "method 'onRefreshNetWorkClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRefreshNetWorkClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
