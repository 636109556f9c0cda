package com.ralvivo.mobile.activity.me;

import android.view.View;

import com.ralvivo.mobile.util.UserSession;

/**
 * Flips the skip-intro setting, which lets the player skip a title's opening and ending, and
 * redraws the switch.
 */
public class SkipIntroClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    public SkipIntroClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserSession.setSkipIntro(!activity.skipIntroOn);
        activity.refreshSkipIntroSwitch();
    }
}
