/*
 * Shows each rule's name in the title view of its list row.
 */
package com.ralvivo.mobile.adapter.activity;

import android.widget.TextView;

import com.ralvivo.mobile.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.bean.UserRuleDataBean;

import java.util.List;

public class UserRuleAdapter extends BaseQuickAdapter {
    public UserRuleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a UserRuleDataBean, or the cast throws ClassCastException.
        UserRuleDataBean entity = (UserRuleDataBean) item;
        TextView title = helper.getView(R.id.title);
        title.setText(entity.getRuleName());
    }
}
