/*
 * Connects FavoritesActivity to its layout. The constructor finds each required view, fills the
 * activity's fields and attaches debounced click listeners; unbind clears the fields and removes
 * the listeners, and throws if called twice. The delete view is both a field and the trigger for
 * onDeleteClick. The all view calls onAllClick, and the delete_parent view calls
 * onDeleteItemClick, which sends the checked ids for deletion.
 */
package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

public class FavoritesActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind detects this and throws.
     */
    private FavoritesActivity target;

    /**
     * These views are held only so unbind can detach the listeners set here.
     */
    private View deleteView;
    private View allView;
    private View deleteParentView;

    public FavoritesActivity_ViewBinding(FavoritesActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException when the id is missing from source or
        // the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
        deleteView = view;
        // The debouncing listener ignores clicks that come before it re-enables, so a quick double
        // tap does not toggle edit mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.all, "method 'onAllClick'");
        allView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllClick();
            }
        });
        // delete_parent has no field in the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.delete_parent, "method 'onDeleteItemClick'");
        deleteParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is set to null.
        FavoritesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.delete = null;
        target.count = null;
        target.bottomMenu = null;

        // Removing the listeners stops the views from calling into the released activity.
        deleteView.setOnClickListener(null);
        deleteView = null;
        allView.setOnClickListener(null);
        allView = null;
        deleteParentView.setOnClickListener(null);
        deleteParentView = null;
    }
}
