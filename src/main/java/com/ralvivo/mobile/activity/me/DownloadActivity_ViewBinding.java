/*
 * Connects DownloadActivity to its layout. The constructor looks up each required view in source,
 * stores it in the activity's fields and attaches debounced click listeners; unbind reverses this.
 * The delete view both fills the delete field and calls onDeleteClick, and the all view calls
 * onAllClick. The delete_item view only makes the delete button unclickable. unbind works once; a
 * second call throws.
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

public class DownloadActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as released.
     */
    private DownloadActivity target;

    /**
     * The clicked views are kept only so unbind can remove the listeners attached here.
     */
    private View deleteView;
    private View allView;
    private View deleteItemView;

    public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException when the id is absent from source or
        // the view has the wrong type, using the quoted text in its message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
        deleteView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables, so a quick
        // double tap runs onDeleteClick once rather than toggling edit mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", LinearLayout.class);
        target.deviceMemoryParent = Utils.findRequiredView(source, R.id.device_memory_parent, "field 'deviceMemoryParent'");
        view = Utils.findRequiredView(source, R.id.all, "method 'onAllClick'");
        allView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_item, "method 'onDeleteItemClick'");
        deleteItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This handler does not call into the activity; it disables the delete button
                // directly. DownloadActivity.onKeyDown makes the button clickable again when it
                // leaves edit mode.
                target.delete.setClickable(false);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields below be cleared after this.target is nulled.
        DownloadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.delete = null;
        target.count = null;
        target.bottomMenu = null;
        target.deviceMemoryParent = null;

        // Listeners are removed so the views no longer call into the released activity.
        deleteView.setOnClickListener(null);
        deleteView = null;
        allView.setOnClickListener(null);
        allView = null;
        deleteItemView.setOnClickListener(null);
        deleteItemView = null;
    }
}
