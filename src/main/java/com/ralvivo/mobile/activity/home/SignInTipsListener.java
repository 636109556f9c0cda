package com.ralvivo.mobile.activity.home;

import android.content.Intent;

import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;

/**
 * The sign-in prompt shown to guests who tap watch history: confirming opens the sign-in screen,
 * cancelling just closes the prompt.
 */
public class SignInTipsListener implements AppTipsDialog.AppTipsListener {
    private final HomeActivity activity;

    public SignInTipsListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(activity, SignInActivity.class));
    }

    @Override
    public void onCancel() {
        // The dialog closes itself; the guest stays on the home screen.
    }
}
