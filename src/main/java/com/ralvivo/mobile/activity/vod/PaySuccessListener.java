package com.ralvivo.mobile.activity.vod;

import android.app.Activity;
import android.content.Intent;

import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;

/**
 * Confirming the "pay success" tip returns to the player with the purchase reported, so it can
 * start playing.
 */
public class PaySuccessListener implements AppTipsDialog.AppTipsListener {
    private final BuyActivity activity;

    public PaySuccessListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dismissPaySelector();
        Intent data = new Intent();
        data.putExtra(BuyActivity.PAY_STATE_KEY, activity.paySucceeded);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onCancel() {
        // The success tip is OK-only.
    }
}
