/*
 * Looks up three child views of a fragment's inflated layout and stores them in its fields, then
 * clears those fields again on unbind. The constructor must receive the layout root, and each
 * lookup throws if the id is absent or the view has another type, naming the field in the message.
 */
package com.ralvivo.mobile.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.MyViewPager;

public class LiveParentFragment_ViewBinding implements Unbinder {
  private LiveParentFragment target;

  public LiveParentFragment_ViewBinding(LiveParentFragment target, View source) {
    this.target = target;

    target.typeHeadView = Utils.findRequiredViewAsType(source, R.id.vod_type_view, "field 'typeHeadView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    LiveParentFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeHeadView = null;
    target.radioGroup = null;
    target.viewPager = null;
  }
}
