/*
 * Connects VodFragment's swipeRefreshLayout and recyclerView fields to the views with ids
 * swipe_refresh and recycler_view in the given root, and clears both on unbind.
 */
package com.ralvivo.mobile.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

public class VodFragment_ViewBinding implements Unbinder {
    private VodFragment target;

    public VodFragment_ViewBinding(VodFragment target, View source) {
        this.target = target;

        // Throws if either id is absent from the root or names a view of another type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VodFragment target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
