package com.ralvivo.mobile.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.android.R;
import com.orhanobut.hawk.Hawk;

/**
 * For each incoming message, a non-empty getData() schedules a MyJobService job, and a non-null getNotification()
 * posts a notification unless the "notice" setting is off.
 */
public class MyFireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the string form of getData() from the latest message. It is set in onMessageReceived before
     * sendNotification reads it, and the next message overwrites it.
     */
    private String messageData = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();

        // Check if message contains a data payload.
        if (!TextUtils.isEmpty(messageData = remoteMessage.getData().toString())) {
            new StringBuilder("Message data payload: ").append(remoteMessage.getData()).toString();
        }
        if (remoteMessage.getData().size() > 0) {
            // Hand the data payload over to a background job.
            GooglePlayDriver driver = new GooglePlayDriver(this);
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(driver);
            Job.Builder batJob = dispatcher.newJobBuilder();
            batJob.setService(MyJobService.class);
            batJob.setTag("my-job-tag");
            Job job = batJob.build();
            dispatcher.schedule(job);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            remoteMessage.getNotification().getBody();
            // The "notice" key defaults to true, so notifications show unless it was stored as
            // false.
            if (Hawk.get("notice", true)) {
                // The third argument is true only when getData() has entries; only then is messageData
                // attached to the tap intent.
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), remoteMessage.getData().size() > 0);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Every token passed to onNewToken is forwarded to FcmTokenManager unchanged.
        FcmTokenManager.updateToken(token);
    }

    private void sendNotification(String messageTitle, String messageBody, boolean hasData) {
        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are closed instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Without data the intent carries no "extra_str", so HomeActivity must handle the extra
        // being absent.
        if (hasData) {
            intent.putExtra("extra_str", messageData);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // A newer message replaces the extras, so tapping an older notification delivers the
        // newest data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_stat_ic_notification).setContentTitle(messageBody).setContentText(messageTitle).setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so
            // calling this on every message keeps the first settings.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each notification replace the previous one instead of adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
