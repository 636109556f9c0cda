package com.ralvivo.mobile.presenter.activity;

import android.content.Context;
import android.util.Log;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.activity.NotificationView;
import com.tellato.xmedia.requester.XMediaSMSImp;

/**
 * The user's messages.
 */
public class NotificationPresenter extends BasePresenter<NotificationView> {
    private static final String TAG = "NotificationPresenter";

    public NotificationPresenter(Context context) {
        super(context);
    }

    /**
     * sms/list. The list shown stays as it is while the request fails.
     */
    public void loadNotifications() {
        request(() -> new XMediaSMSImp().getMessages(), result -> {
            if (result != null && result.resultCode == 0 && result.messages != null) {
                getView().onNotificationsLoaded(result.messages);
            }
        });
    }

    /**
     * sms/show. The list is loaded again when the user comes back to it.
     */
    public void markAsRead(String messageId) {
        request(() -> new XMediaSMSImp().postMessageResult(messageId),
                result -> Log.i(TAG, "read " + messageId + ": " + (result == null ? "no reply" : result.resultCode)));
    }
}
