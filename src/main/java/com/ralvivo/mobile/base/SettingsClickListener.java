package com.ralvivo.mobile.base;

import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;

import java.lang.ref.WeakReference;

/**
 * Listener of the permission-denied dialog: confirming opens the app's system settings, where
 * the user can grant the permissions; cancelling leaves the dialog closed.
 */
public class SettingsClickListener implements AppTipsDialog.AppTipsListener {
    private final WeakReference<BaseActivity> activityRef;

    public SettingsClickListener(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onConfirm() {
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            BaseActivity.openAppSettings(activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
