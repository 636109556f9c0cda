package com.ralvivo.mobile.activity.vod;

import com.ralvivo.mobile.presenter.activity.PayPresenter;
import com.ralvivo.mobile.util.CountdownHelper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Polls a postpaid order while the loading dialog shows: each tick asks the presenter for the
 * order's status, and a paid order stops the countdown through the handle kept in the activity.
 * When the countdown runs out the loading dialog closes.
 */
public class PostpaidCountdownListener implements CountdownHelper.CountdownListener {
    private final WeakReference<BuyActivity> activityRef;

    public PostpaidCountdownListener(BuyActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onStart(Disposable handle) {
        BuyActivity activity = activityRef.get();
        if (activity == null) {
            handle.dispose();
            return;
        }
        activity.paySubscription = handle;
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onTick(long tick) {
        BuyActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        ((PayPresenter) activity.presenter).checkOrderStatus(activity.orderId, activity.selectedGatewayCode);
    }

    @Override
    public void onFinish() {
        BuyActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        activity.dismissLoading();
    }
}
