package com.ralvivo.mobile.activity.splash;

import com.ralvivo.mobile.util.CountdownHelper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * The splash ad's countdown: keeps the timer's handle in adTimer, shows the seconds left in time,
 * and ends the splash when it runs out.
 */
public class SplashSkipCallback implements CountdownHelper.CountdownListener {
    private final WeakReference<SplashActivity> activityRef;

    public SplashSkipCallback(SplashActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onStart(Disposable handle) {
        SplashActivity activity = activityRef.get();
        if (activity != null) {
            activity.adTimer = handle;
        }
    }

    @Override
    public void onTick(long left) {
        SplashActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.time.setText(left + "s");
        }
    }

    @Override
    public void onFinish() {
        SplashActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
