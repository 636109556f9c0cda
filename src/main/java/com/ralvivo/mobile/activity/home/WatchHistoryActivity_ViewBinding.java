/*
 * Binds WatchHistoryActivity's five view fields and three click handlers to a source hierarchy.
 * Clicks on the delete, select-all and delete-selected views go to onDeleteClick, onAllClick and
 * onDeleteItemClick. Each clickable view is kept in a field so unbind can detach its listener, and
 * unbind may run only once.
 */
package com.ralvivo.mobile.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

public class WatchHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; clearing it is how a repeated unbind is detected.
   */
  private WatchHistoryActivity target;

  private View viewDelete;

  private View viewAll;

  private View viewDeleteParent;

  public WatchHistoryActivity_ViewBinding(final WatchHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes these lookups throw, so a layout mismatch
    // surfaces when the activity binds.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The delete view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", LinearLayout.class);
    // The select-all and delete-selected views have no activity fields; only their listeners need
    // them.
    view = Utils.findRequiredView(source, R.id.all, "method 'onAllClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_parent, "method 'onDeleteItemClick'");
    viewDeleteParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    WatchHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.delete = null;
    target.count = null;
    target.bottomMenu = null;

    // Detaching the listeners drops these views' references to the activity held by the anonymous
    // classes.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewDeleteParent.setOnClickListener(null);
    viewDeleteParent = null;
  }
}
