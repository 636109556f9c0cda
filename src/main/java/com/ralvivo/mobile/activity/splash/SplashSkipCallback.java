package com.ralvivo.mobile.activity.splash;

import com.ralvivo.mobile.util.CountdownHelper;

import java.lang.ref.WeakReference;

/**
 * Ends the splash ad when its countdown runs out.
 */
public class SplashSkipCallback implements CountdownHelper.TimeoutCallback {
    private final WeakReference<SplashActivity> activityRef;

    public SplashSkipCallback(SplashActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void timeout() {
        SplashActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
