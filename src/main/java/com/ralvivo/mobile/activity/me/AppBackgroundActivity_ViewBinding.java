/*
 * Binds the activity's only view field, the radio group, and clears it on unbind, which throws if
 * called a second time.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class AppBackgroundActivity_ViewBinding implements Unbinder {
  private AppBackgroundActivity target;

  public AppBackgroundActivity_ViewBinding(AppBackgroundActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RadioGroup.
    target.backgroundGroup = Utils.findRequiredViewAsType(source, R.id.radio_background_group, "field 'backgroundGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AppBackgroundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundGroup = null;
  }
}
