/*
 * Shows category names as a row of check boxes, one of which is marked as selected, and restyles
 * each box by its position on every bind. setSelectedPosition stores the index and refreshes the
 * whole list. convert compares that index with each holder's layout position, so with the default
 * of 0 the first category starts checked. The first row gets its own margins, and every other row
 * gets back the layout params the box was inflated with, which convert keeps in a view tag.
 */
package com.ralvivo.mobile.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.ralvivo.mobile.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementCategoryInfo;

import java.util.List;

public class LiveFilterConditionAdapter extends BaseQuickAdapter<ElementCategoryInfo, BaseViewHolder> {
    private Context context;
    /**
     * Layout position of the checked box; starts at 0.
     */
    private int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, ElementCategoryInfo item) {
        CheckBox checkBox = helper.getView(R.id.condition);

        checkBox.setText(item.categoryName);

        if (selectedPosition == helper.getLayoutPosition()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The tag is set before any params are replaced, so it holds the inflated params, and a
        // recycled box that moves off row 0 can have them restored.
        if (checkBox.getTag(R.id.condition) == null) {
            checkBox.setTag(R.id.condition, checkBox.getLayoutParams());
        }
        if (helper.getLayoutPosition() == 0) {
            LinearLayout.LayoutParams button_Params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,//LayoutParams: android.view.ViewGroup.LayoutParams
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Left 16dp, top and right 10dp and bottom 0, each converted to pixels for this
            // context.
            button_Params1.setMargins(AppUtil.dpToPx(context, 16f), AppUtil.dpToPx(context, 10f), AppUtil.dpToPx(context, 10f), 0);
            checkBox.setLayoutParams(button_Params1);
        } else {
            checkBox.setLayoutParams((ViewGroup.LayoutParams) checkBox.getTag(R.id.condition));
        }
    }

    public LiveFilterConditionAdapter(int layoutResId, @Nullable List<ElementCategoryInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
