/*
 * Looks up the five views TransactionHistoryActivity needs in the given source: the two order
 * lists, the total text and the two section containers. It assigns them to the activity's fields
 * and nulls them all again on unbind. findRequiredViewAsType also checks each view's class, while
 * findRequiredView only checks that the view exists, which is why the two containers are plain
 * View fields. Every lookup throws if its id is missing from the source.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class TransactionHistoryActivity_ViewBinding implements Unbinder {
  private TransactionHistoryActivity target;

  public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity target, View source) {
    this.target = target;

    target.recyclerViewPackage = Utils.findRequiredViewAsType(source, R.id.recycler_view_package, "field 'recyclerViewPackage'", RecyclerView.class);
    target.recyclerViewVod = Utils.findRequiredViewAsType(source, R.id.recycler_view_vod, "field 'recyclerViewVod'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'tvTotal'", TextView.class);
    target.packageVodParent = Utils.findRequiredView(source, R.id.ll_package_vod, "field 'packageVodParent'");
    target.purchaseVodParent = Utils.findRequiredView(source, R.id.ll_purchase_vod, "field 'purchaseVodParent'");
  }

  @Override
  public void unbind() {
    TransactionHistoryActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPackage = null;
    target.recyclerViewVod = null;
    target.tvTotal = null;
    target.packageVodParent = null;
    target.purchaseVodParent = null;
  }
}
