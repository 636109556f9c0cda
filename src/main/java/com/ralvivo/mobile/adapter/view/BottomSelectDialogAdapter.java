/*
 * Puts each string of the list into the row's name text view, one row per string, and adds no
 * click handling of its own.
 */
package com.ralvivo.mobile.adapter.view;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;

import java.util.List;

public class BottomSelectDialogAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public BottomSelectDialogAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);
    }
}
