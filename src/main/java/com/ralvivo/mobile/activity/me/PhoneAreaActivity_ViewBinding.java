/*
 * Looks up the RecyclerView with id recycler_view into PhoneAreaActivity's recyclerView field and
 * sets it back to null on unbind. findRequiredViewAsType throws when the layout lacks that id or
 * the view there has another type.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class PhoneAreaActivity_ViewBinding implements Unbinder {
  private PhoneAreaActivity target;

  public PhoneAreaActivity_ViewBinding(PhoneAreaActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhoneAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
