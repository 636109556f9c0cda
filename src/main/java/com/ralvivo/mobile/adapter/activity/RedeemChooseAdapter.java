/*
 * Binds content rows with a title, a poster and a check box, for picking a single item to redeem.
 * A click on a row flips its box. selectedPosition holds the adapter position of the chosen row,
 * or -1 when none is chosen, and getSelectedPosition passes it to the caller.
 */
package com.ralvivo.mobile.adapter.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.List;

public class RedeemChooseAdapter extends BaseQuickAdapter<ElementContentInfo, BaseViewHolder> {
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, ElementContentInfo item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        View itemView = helper.getView(R.id.parent);
        ImageView poster = helper.getView(R.id.poster);

        helper.setText(R.id.title, item.name);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.skin_occupancy_favorites);
        // mContext is the context held by the base adapter.
        Glide.with(mContext).load(item.poster).apply(options).into(poster);

        // With a selection, rebinding checks only the chosen row and unchecks the rest; while the
        // value is -1 the boxes keep whatever state they already have.
        if (selectedPosition != -1) {
            if (selectedPosition == helper.getAdapterPosition()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        // Only a change to checked records the row and rebinds. Unchecking the chosen row clears
        // selectedPosition.
        itemView.setOnClickListener(v -> {
            checkBox.setChecked(!checkBox.isChecked());
            if (checkBox.isChecked()) {
                // Rebinding every row unchecks the previously chosen one, so after a new choice
                // only that row shows checked.
                selectedPosition = helper.getAdapterPosition();
                notifyDataSetChanged();
            } else if (selectedPosition == helper.getAdapterPosition()) {
                selectedPosition = -1;
            }
        });
    }

    public RedeemChooseAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
