/*
 * Binds help entries into a list built from the layout resource given to the constructor, writing
 * each entry's title into the title view.
 */
package com.ralvivo.mobile.adapter.activity;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvivo.mobile.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellato.xmedia.elements.ElementHelpInfo;

import java.util.List;

/**
 * Shows only each help entry's title.
 */
public class HelpAdapter extends BaseQuickAdapter<ElementHelpInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ElementHelpInfo item) {
        TextView question = helper.getView(R.id.title);
        question.setText(item.title);
    }

    public HelpAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
}
