/*
 * Handles a tap on a favorite row, choosing between selection and navigation by the adapter's
 * editMode as it stands at tap time.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

/**
 * In edit mode a tap on a favorite row toggles its check box; otherwise it opens the favorite's
 * detail screen.
 */
public class FavoritesItemClickListener implements View.OnClickListener {
    private final FavoritesAdapter adapter;
    private final CheckBox checkBox;
    private final int position;

    public FavoritesItemClickListener(FavoritesAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.editMode) {
            // Toggling goes through the check box's own checked-state change, so any change
            // listener on the box records the new state, not this click.
            checkBox.toggle();
            return;
        }
        // The position is fixed when the listener is made, and a null item at that position opens
        // nothing.
        ElementContentInfo content = adapter.getItem(position);
        if (content == null) return;
        Intent intent = new Intent(view.getContext(), VodDetailActivity.class);
        intent.putExtra("contentId", content.contentId);
        view.getContext().startActivity(intent);
    }
}
