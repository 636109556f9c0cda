/*
 * Binds SearchActivity's fields to views in the given source hierarchy and wires two click
 * handlers, following ButterKnife's Unbinder contract. The constructor looks up each required id
 * and stores typed views on the activity. It keeps the two clickable views so that unbind can
 * later detach their listeners. unbind may run only once: it clears the activity fields, drops its
 * own reference to the activity and removes both listeners.
 */
package com.ralvivo.mobile.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the listener from the delete-history view.
   */
  private View viewDeleteHistory;

  private View viewCancel;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or, for typed lookups, the view has
    // another class. A layout mismatch therefore fails here rather than later on a null field.
    target.filterView = Utils.findRequiredView(source, R.id.filter_parent, "field 'filterView'");
    target.flowPopular = Utils.findRequiredViewAsType(source, R.id.popular_flow, "field 'flowPopular'", TagFlowLayout.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.history_flow, "field 'flowHistory'", TagFlowLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.popularLayoutParent = Utils.findRequiredView(source, R.id.popular_layout, "field 'popularLayoutParent'");
    target.historyLayoutParent = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLayoutParent'");
    view = Utils.findRequiredView(source, R.id.delete_history, "field 'deleteHistory' and method 'onDeleteHistoryClick'");
    target.deleteHistory = Utils.castView(view, R.id.delete_history, "field 'deleteHistory'", ImageView.class);
    viewDeleteHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteHistoryClick();
      }
    });
    // The cancel view gets no field on the activity; a click on it just finishes the activity.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'OnCancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterView = null;
    target.flowPopular = null;
    target.flowHistory = null;
    target.searchEdit = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.popularLayoutParent = null;
    target.historyLayoutParent = null;
    target.deleteHistory = null;

    // The anonymous listeners hold the activity, so detaching them stops these views from keeping
    // it reachable.
    viewDeleteHistory.setOnClickListener(null);
    viewDeleteHistory = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
