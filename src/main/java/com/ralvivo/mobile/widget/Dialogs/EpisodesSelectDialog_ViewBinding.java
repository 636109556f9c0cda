/*
 * Looks up the episode dialog's root view and list by id and assigns them to its fields;
 * ButterKnife.bind in the dialog's constructor creates this class. unbind nulls both fields and
 * can run only once.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class EpisodesSelectDialog_ViewBinding implements Unbinder {
    private EpisodesSelectDialog target;

    public EpisodesSelectDialog_ViewBinding(EpisodesSelectDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing and puts the quoted field name in the
        // error; the AsType variant also casts the view to RecyclerView.
        target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EpisodesSelectDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.recyclerView = null;
    }
}
