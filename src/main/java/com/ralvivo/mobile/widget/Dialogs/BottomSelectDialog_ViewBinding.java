/*
 * Assigns BottomSelectDialog's title, recyclerView and cancelButton from the inflated root, and
 * makes a tap on the cancel button call dismiss() through a debouncing listener. It keeps the
 * target and the cancel button so that unbind() can clear the fields and detach the listener. A
 * second unbind() throws.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class BottomSelectDialog_ViewBinding implements Unbinder {
    private BottomSelectDialog target;

    /**
     * The cancel button, kept so that unbind() can remove its click listener.
     */
    private View view;

    public BottomSelectDialog_ViewBinding(BottomSelectDialog bottomSelectDialog, View root) {
        this.target = bottomSelectDialog;
        View view1 = Utils.findRequiredView(root, R.id.cancel, "field 'cancelButton' and method 'onCancelClick'");
        bottomSelectDialog.cancelButton = Utils.castView(view1, R.id.cancel, "field 'cancelButton'", Button.class);
        this.view = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Cancel only dismisses. No listener is told, and dismiss() drops the context, so
                // this instance cannot be shown again afterwards.
                bottomSelectDialog.dismiss();
            }
        });

        bottomSelectDialog.recyclerView = Utils.findRequiredViewAsType(root, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Like findRequiredView, findRequiredViewAsType throws when the id is missing or the view
        // has the wrong type.
        bottomSelectDialog.title = Utils.findRequiredViewAsType(root, R.id.title, "field 'title'", TextView.class);
    }


    @Override
    public void unbind() {
        BottomSelectDialog target = this.target;
        // target is cleared on the first call, so calling unbind again throws instead of repeating
        // the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cancelButton = null;
        target.recyclerView = null;
        target.title = null;
        view.setOnClickListener((View.OnClickListener) null);
        this.view = null;
    }
}
