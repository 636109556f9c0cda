/*
 * Binds phone area entries, showing each area's name beside its dialling code in two text views.
 */
package com.ralvivo.mobile.adapter.activity;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementAreaInfo;

import java.util.List;

public class PhoneAreaAdapter extends BaseQuickAdapter<ElementAreaInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ElementAreaInfo item) {
        TextView areaName = helper.getView(R.id.area_name);
        TextView phoneCode = helper.getView(R.id.area_code);

        areaName.setText(item.areaName);
        // phoneAreaCode is shown as given, with no prefix or formatting added.
        phoneCode.setText(item.phoneAreaCode);
    }

    public PhoneAreaAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
}
