/*
 * Displays one notification that arrives in the intent as a serialized message. Its title goes to
 * the toolbar and the title view, its content to the body, and its creation time, when present, to
 * the date view. No presenter is used.
 */
package com.ralvivo.mobile.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.tellato.xmedia.elements.ElementSMSInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationDetailActivity extends BaseActivity {

    @BindView(R.id.message_title)
    TextView tvMessageTitle;
    @BindView(R.id.message_date)
    TextView tvMessageDate;
    @BindView(R.id.message_content)
    TextView tvMessageContent;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present; when it is missing this yields null and the next line fails.
        ElementSMSInfo messageInfo = (ElementSMSInfo) getIntent().getSerializableExtra("messageInfo");
        setToolbarTitle(messageInfo.title);
        tvMessageTitle.setText(messageInfo.title);
        tvMessageContent.setText(messageInfo.content);
        // An empty createTime leaves the date view as the layout defines it. Otherwise createTime
        // must be a decimal count of milliseconds since the epoch, or Long.valueOf throws
        // NumberFormatException.
        if (!messageInfo.createTime.isEmpty()){
            Date date = new Date(Long.valueOf(messageInfo.createTime));
            // Formats in the device's default time zone and locale, as a four-digit year, a month
            // and a day joined by spaced hyphens.
            SimpleDateFormat format = new SimpleDateFormat("yyyy - MM - dd");
            String time = format.format(date);
            tvMessageDate.setText(time);
        }
    }
}
