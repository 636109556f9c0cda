/*
 * Binds the fragment's recyclerView field to the required view with id recycler_view inside the
 * root view, and sets it back to null on unbind. A second unbind throws IllegalStateException
 * because target is already cleared.
 */
package com.ralvivo.mobile.fragment.Live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class LiveChannelListFragment_ViewBinding implements Unbinder {
    private LiveChannelListFragment target;

    public LiveChannelListFragment_ViewBinding(LiveChannelListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveChannelListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
