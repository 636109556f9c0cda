/*
 * Maps each sensor angle to one of three requested orientations and applies it to the weakly held
 * activity only when it differs from the last request; the caller turns the listener on and off
 * with enable and disable.
 */
package com.ralvivo.mobile.helper.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * Rotates a player screen with the device while enabled, as long as the system's auto-rotate
 * setting is on. Tilts between the bands below leave the orientation as it is.
 */
public class OrientationListener extends OrientationEventListener {
    /**
     * Held weakly so an enabled listener does not keep a finished activity alive; once the
     * reference is cleared, readings are ignored.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Last orientation asked for, so repeated readings inside one band call
     * setRequestedOrientation only once.
     */
    private int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public OrientationListener(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onOrientationChanged(int degrees) {
        Activity activity = activityRef.get();
        if (activity == null || degrees == ORIENTATION_UNKNOWN) return;
        // The auto-rotate setting is read on every reading; with it off, or absent and so
        // defaulting to 0, nothing changes.
        if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1)
            return;
        int target;
        // For example, 90 degrees gives reverse landscape, 270 gives landscape, 350 gives
        // portrait, and 45 falls in no band and returns early.
        if (degrees >= 70 && degrees <= 110) {
            target = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 250 && degrees <= 290) {
            target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (degrees <= 20 || degrees >= 340) {
            target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            return;
        }
        if (target != requested) {
            requested = target;
            activity.setRequestedOrientation(target);
        }
    }
}
