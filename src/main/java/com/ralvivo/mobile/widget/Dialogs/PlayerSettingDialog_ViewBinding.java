/*
 * Looks up the settings dialog's root layout, plus the recycler view and container of each of its
 * four rows, by id and assigns them to the dialog's fields; ButterKnife.bind in the dialog's
 * constructor creates this class. unbind nulls the same nine fields and may run only once,
 * throwing IllegalStateException on a second call.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvivo.mobile.android.R;

public class PlayerSettingDialog_ViewBinding implements Unbinder {
    private PlayerSettingDialog target;

    public PlayerSettingDialog_ViewBinding(PlayerSettingDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class; the quoted field name goes into that error message.
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", LinearLayout.class);
        target.qualityRecyclerView = Utils.findRequiredViewAsType(source, R.id.quality_recycler_view, "field 'qualityRecyclerView'", RecyclerView.class);
        target.qualityParent = Utils.findRequiredViewAsType(source, R.id.quality_parent, "field 'qualityParent'", LinearLayout.class);

        target.audiosRecyclerView = Utils.findRequiredViewAsType(source, R.id.audios_recycler_view, "field 'audiosRecyclerView'", RecyclerView.class);
        target.audiosParent = Utils.findRequiredViewAsType(source, R.id.audios_parent, "field 'audiosParent'", LinearLayout.class);

        target.subtitleRecyclerView = Utils.findRequiredViewAsType(source, R.id.subtitles_recycler_view, "field 'subtitleRecyclerView'", RecyclerView.class);
        target.subtitlesParent = Utils.findRequiredViewAsType(source, R.id.subtitles_parent, "field 'subtitlesParent'", LinearLayout.class);

        target.sizeRecyclerView = Utils.findRequiredViewAsType(source, R.id.size_recycler_view, "field 'sizeRecyclerView'", RecyclerView.class);
        target.sizeParent = Utils.findRequiredViewAsType(source, R.id.size_parent, "field 'sizeParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlayerSettingDialog target = this.target;
        // A null target marks the binding as already undone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.qualityRecyclerView = null;
        target.qualityParent = null;

        target.audiosRecyclerView = null;
        target.audiosParent = null;

        target.subtitleRecyclerView = null;
        target.subtitlesParent = null;

        target.sizeRecyclerView = null;
        target.sizeParent = null;
    }
}
