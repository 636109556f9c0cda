/*
 * Finds the language RadioGroup for LanguageActivity, and clears it again in unbind.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    target.languageGroup = Utils.findRequiredViewAsType(source, R.id.radio_language_group, "field 'languageGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageGroup = null;
  }
}
