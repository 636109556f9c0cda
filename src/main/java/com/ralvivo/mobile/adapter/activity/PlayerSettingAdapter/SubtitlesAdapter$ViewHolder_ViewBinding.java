/*
 * Binds the type field of a SubtitlesAdapter row holder to the row's R.id.type TextView; unbind
 * nulls it again.
 */
package com.ralvivo.mobile.adapter.activity.PlayerSettingAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class SubtitlesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SubtitlesAdapter.ViewHolder holder;

    public SubtitlesAdapter$ViewHolder_ViewBinding(SubtitlesAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // Fails with an exception when the row view holds no TextView with this id.
        holder.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    }

    @Override
    public void unbind() {
        SubtitlesAdapter.ViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing holder first lets the check above reject a repeated unbind.
        this.holder = null;

        holder.type = null;
    }
}
