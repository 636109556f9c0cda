package com.ralvivo.mobile.helper.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Window state of a player screen: full screen without system bars in landscape, normal bars in
 * portrait, and the brightness the player's gestures set.
 */
public class PlayerScreenHelper {
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final WeakReference<Activity> activityRef;

    public PlayerScreenHelper(Context context) {
        activityRef = new WeakReference<>(findActivity(context));
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Applies the bars for the current orientation.
     */
    public void refresh() {
        Activity activity = activityRef.get();
        if (activity == null) return;
        setFullScreen(activity.getWindow(),
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Hides the bars again, e.g. after another screen showed them.
     */
    public void restoreScreen() {
        Activity activity = activityRef.get();
        if (activity != null) setFullScreen(activity.getWindow(), true);
    }

    /**
     * Called when playback is ready.
     */
    public void start() {
        refresh();
    }

    /**
     * Gives the window its bars and the system brightness back.
     */
    public void release() {
        Activity activity = activityRef.get();
        if (activity == null) return;
        Window window = activity.getWindow();
        setFullScreen(window, false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(params);
    }

    private static void setFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(IMMERSIVE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
