/*
 * Connects LiveCatchUpFragment's recyclerView field to the view with id recycler_view in the given
 * root, and clears it again on unbind.
 */
package com.ralvivo.mobile.fragment.Live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class LiveCatchUpFragment_ViewBinding implements Unbinder {
    private LiveCatchUpFragment target;

    public LiveCatchUpFragment_ViewBinding(LiveCatchUpFragment target, View source) {
        this.target = target;

        // Throws if the root has no view with that id or if that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveCatchUpFragment target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
