/*
 * Binds RedeemChooseActivity's recyclerView to the view with id recycler_view and routes clicks on
 * the submit view to onSubmitClick. unbind clears the field and the click listener and may be
 * called only once.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class RedeemChooseActivity_ViewBinding implements Unbinder {
  private RedeemChooseActivity target;

  private View submitView;

  public RedeemChooseActivity_ViewBinding(final RedeemChooseActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    submitView = view;
    // DebouncingOnClickListener ignores clicks made in quick succession, so a fast double tap
    // calls onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    RedeemChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener captures target, so removing it drops the view's path back to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
