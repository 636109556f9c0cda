/*
 * Binds message rows with a date, title, content and a state icon. The icon is hidden when
 * showType is 1 and shown for every other value. createTime holds epoch milliseconds as text and
 * is formatted as year, month and day separated by " - ", in the device's default time zone.
 */
package com.ralvivo.mobile.adapter.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.elements.ElementSMSInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<ElementSMSInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ElementSMSInfo item) {
        TextView date = helper.getView(R.id.message_date);
        ImageView messageState = helper.getView(R.id.message_state);
        TextView messageTitle = helper.getView(R.id.message_title);
        TextView messageContent = helper.getView(R.id.message_content);

        messageState.setVisibility(item.showType == 1 ? View.GONE : View.VISIBLE);

        if (!item.createTime.isEmpty()) {
            // A non-numeric createTime makes Long.valueOf throw NumberFormatException; an empty
            // one takes the else branch and clears the date.
            Long longDate = Long.valueOf(item.createTime);
            Date d1 = new Date(longDate);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy - MM - dd");
            date.setText(sdf.format(d1));
        } else {
            date.setText("");
        }

        messageTitle.setText(item.title);
        messageContent.setText(item.content);
    }

    public NotificationAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
}
