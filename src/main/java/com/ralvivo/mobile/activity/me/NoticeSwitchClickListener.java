package com.ralvivo.mobile.activity.me;

import android.view.View;

import com.orhanobut.hawk.Hawk;

/**
 * Flips the stored "notice" flag, which decides whether push notifications are posted, and
 * redraws the switch.
 */
public class NoticeSwitchClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    public NoticeSwitchClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Hawk.put("notice", !activity.noticeOn);
        activity.refreshNoticeSwitch();
    }
}
