/*
 * Binds the fragment's single RecyclerView field from the layout and clears it on unbind. The
 * lookup throws if recycler_view is missing or is not a RecyclerView, and a second unbind throws
 * because target is already null.
 */
package com.ralvivo.mobile.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class VideoDetailBottomFragment_ViewBinding implements Unbinder {
  private VideoDetailBottomFragment target;

  public VideoDetailBottomFragment_ViewBinding(VideoDetailBottomFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoDetailBottomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
