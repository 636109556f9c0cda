/*
 * Shows filter labels as check boxes and marks the one whose adapter position equals
 * selectedPosition. While nothing is chosen the value stays -1 and the first label is shown
 * checked as the default. Layout params are built fresh on each bind, so a recycled box always
 * gets the margins for the row it now shows.
 */
package com.ralvivo.mobile.adapter.activity;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import com.ralvivo.mobile.util.AppUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementFilterLabel;

import java.util.List;

public class FilterConditionAdapter extends BaseQuickAdapter<ElementFilterLabel, BaseViewHolder> {
    private Context context;
    /**
     * -1 means no label is chosen; getSelectedPosition still returns -1 then, even though row 0
     * looks checked.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, ElementFilterLabel item) {
        CheckBox checkBox = helper.getView(R.id.condition);
        checkBox.setText(item.labelName);
        if (selectedPosition == helper.getAdapterPosition()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
            if (selectedPosition == -1 && helper.getAdapterPosition() == 0)
                checkBox.setChecked(true);
        }
        if (helper.getAdapterPosition() == 0) {
            LinearLayout.LayoutParams button_Params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // First row: 16dp left margin and 8dp top margin.
            button_Params1.setMargins(AppUtil.dpToPx(context, 16f), AppUtil.dpToPx(context, 8f), 0, 0);
            checkBox.setLayoutParams(button_Params1);
        } else {
            LinearLayout.LayoutParams button_Params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,//LayoutParams: android.view.ViewGroup.LayoutParams
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Other rows: only the 8dp top margin.
            button_Params1.setMargins(0, AppUtil.dpToPx(context, 8f), 0, 0);
            checkBox.setLayoutParams(button_Params1);
        }
    }

    public FilterConditionAdapter(int layoutResId, @Nullable List<ElementFilterLabel> data, Context context, String mac) {
        super(layoutResId, data);
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds all rows so the previous choice is unchecked.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
