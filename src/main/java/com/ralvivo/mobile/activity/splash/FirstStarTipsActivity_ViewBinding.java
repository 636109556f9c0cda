/*
 * Finds the pager and the dot container in the given source, assigns them to
 * FirstStarTipsActivity, and nulls both on unbind. Each lookup checks that the view exists and has
 * the expected class, and throws otherwise. unbind clears target first, so calling it twice
 * throws.
 */
package com.ralvivo.mobile.activity.splash;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class FirstStarTipsActivity_ViewBinding implements Unbinder {
  private FirstStarTipsActivity target;

  public FirstStarTipsActivity_ViewBinding(FirstStarTipsActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pointParent = Utils.findRequiredViewAsType(source, R.id.point_parent, "field 'pointParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirstStarTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pointParent = null;
  }
}
