/*
 * Binds the RecyclerView of DeviceManagementActivity to its field and requires the layout to
 * contain a title view. unbind clears the recyclerView field and throws if called twice.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class DeviceManagementActivity_ViewBinding implements Unbinder {
  private DeviceManagementActivity target;

  public DeviceManagementActivity_ViewBinding(DeviceManagementActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The title view is looked up but not kept.
    TextView title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check.
    this.target = null;

    target.recyclerView = null;
  }
}
