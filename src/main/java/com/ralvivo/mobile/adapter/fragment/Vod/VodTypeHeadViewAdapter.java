/*
 * Shows category names as a simple list: convert writes each ElementCategoryInfo's categoryName
 * into the condition text view.
 */
package com.ralvivo.mobile.adapter.fragment.Vod;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementCategoryInfo;

import java.util.List;

public class VodTypeHeadViewAdapter extends BaseQuickAdapter {

    public VodTypeHeadViewAdapter(int layoutResId, @Nullable List<ElementCategoryInfo> data, Context context) {
        super(layoutResId, data);
    }

    /**
     * Each bind overwrites the text, so recycled rows always show their current category. The item
     * must be an ElementCategoryInfo.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        ElementCategoryInfo categoryInfo = (ElementCategoryInfo) item;
        TextView condition = holder.getView(R.id.condition);
        condition.setText(categoryInfo.categoryName);
    }
}
