/*
 * Binds the splash views into SplashActivity and forwards taps on the countdown text to
 * onTimeSkipClick. The time view is kept in timeView so unbind can remove that click listener
 * after nulling the activity's fields. A missing view, or one of the wrong class, throws during
 * construction.
 */
package com.ralvivo.mobile.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View timeView;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.startAd = Utils.findRequiredViewAsType(source, R.id.start_ad, "field 'startAd'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onTimeSkipClick'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap triggers the skip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter captured by this listener, not the field
        // cleared in unbind; unbind removes the listener instead.
        if (target == null) {
          throw new NullPointerException();
        }
        target.onTimeSkipClick();
      }
    });
    target.adParent = Utils.findRequiredView(source, R.id.ad_parent, "field 'adParent'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startAd = null;
    target.time = null;
    target.adParent = null;

    // Removing the listener stops taps after unbind from reaching the activity.
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
