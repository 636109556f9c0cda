package com.ralvivo.mobile.activity.me;

import android.view.View;

import com.ralvivo.mobile.util.UserSession;

/**
 * Flips the watch-on-mobile-data setting, which lets the players start on mobile data
 * without the traffic tip, and redraws the switch.
 */
public class TrafficWatchClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    public TrafficWatchClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserSession.setTrafficWatchEnabled(!activity.trafficOn);
        activity.refreshTrafficSwitch();
    }
}
