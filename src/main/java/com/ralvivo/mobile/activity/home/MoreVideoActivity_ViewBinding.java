/*
 * Binds MoreVideoActivity's four views from its layout, wires the filter checkbox, and undoes both
 * in unbind. Each lookup throws if its id is missing or has the wrong type, so the layout must
 * contain all four views. Checking the filter box hides the filter condition view, and unchecking
 * it shows the view again.
 */
package com.ralvivo.mobile.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.FilterConditionView;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

public class MoreVideoActivity_ViewBinding implements Unbinder {
  private MoreVideoActivity target;

  /**
   * Kept so that unbind can remove the checked-change listener from the checkbox.
   */
  private View filterView;

  public MoreVideoActivity_ViewBinding(final MoreVideoActivity target, View source) {
    this.target = target;

    View view;
    target.conditionView = Utils.findRequiredViewAsType(source, R.id.filter_condition_view, "field 'conditionView'", FilterConditionView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'onFilterChecked'");
    target.filter = Utils.castView(view, R.id.filter, "field 'filter'", CheckBox.class);
    filterView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.conditionView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MoreVideoActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionView = null;
    target.recyclerView = null;
    target.filter = null;
    target.swipeRefreshLayout = null;

    ((CompoundButton) filterView).setOnCheckedChangeListener(null);
    filterView = null;
  }
}
