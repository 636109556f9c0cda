package com.ralvivo.mobile.activity.me;

import com.ralvivo.mobile.presenter.impl.SubscriptionPresenter;
import com.ralvivo.mobile.util.CountdownHelper;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Polls a postpaid subscription order: each tick asks the presenter for the order's status, and a
 * paid order stops the countdown through the handle kept in the activity. When the countdown runs
 * out the loading dialog closes.
 */
public class PostpaidListener implements CountdownHelper.CountdownListener {
    private final WeakReference<SubscriptionActivity> activityRef;

    public PostpaidListener(SubscriptionActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onStart(Disposable handle) {
        SubscriptionActivity activity = activityRef.get();
        if (activity == null) {
            handle.dispose();
            return;
        }
        activity.disposable = handle;
    }

    @Override
    public void onTick(long tick) {
        SubscriptionActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        ((SubscriptionPresenter) activity.presenter).queryOrderStatus(activity.orderId, activity.pendingGateway);
    }

    @Override
    public void onFinish() {
        SubscriptionActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        activity.dismissLoading();
    }
}
