/*
 * Links the type field of a SizeAdapter row holder to the row's R.id.type TextView, and unbind
 * clears it.
 */
package com.ralvivo.mobile.adapter.activity.PlayerSettingAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class SizeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SizeAdapter.ViewHolder holder;

    public SizeAdapter$ViewHolder_ViewBinding(SizeAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // Throws if the layout lacks a TextView with id type.
        holder.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    }

    @Override
    public void unbind() {
        SizeAdapter.ViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, a further unbind call hits the null check and throws.
        this.holder = null;

        holder.type = null;
    }
}
