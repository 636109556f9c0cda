/*
 * Drives MyFireBaseMessagingService directly under Robolectric, with no real Firebase connection.
 * message() builds a RemoteMessage from a Bundle of notification keys plus data pairs, and the
 * tests pass it to onMessageReceived or call onNewToken. The first test reads what the service
 * started and posted from Robolectric's shadows. It then follows the notification's content intent
 * into HomeActivity and polls the stub server's state for the read mark and the stored token. The
 * second test turns the notice switch off in SettingActivity before a message arrives, so nothing
 * should be posted.
 */
package com.ralvivo.mobile.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.SettingActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.firebase.MyFireBaseMessagingService;
import com.ralvivo.mobile.firebase.MyJobService;
import com.ralvivo.mobile.util.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A push arrives through MyFireBaseMessagingService, is posted and tapped; a new token is recorded. */
public class PushTest extends AppTestBase {

    /** A message as Firebase delivers it: a notification part (title, body) and data pairs. */
    private static RemoteMessage message(String... data) {
        // The keys follow Firebase's own naming, so the service's normal parsing yields the title
        // and body that the first test later finds on the posted notification.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New series: Winter Pass");
        bundle.putString("gcm.n.body", "Episode 1 is out now.");
        // Data is read as key, value pairs: message("type", "vod") adds type=vod. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key. An empty call adds no data, which
        // the second test uses for a notification-only message.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * The manager is shadowed by Robolectric, so shadowOf on it lists what the service posted
     * during this test.
     */
    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushIsPostedAndItsTapRoutesOnHomeAndANewTokenIsRecorded() throws Exception {
        // The sign-in comes first so that the read mark and the token belong to user u1001, which
        // the final wait compares against.
        signIn("99110011", "123456");
        // setupService creates the service and runs its onCreate, so its callbacks can be invoked
        // directly.
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        // The data names title s202, sort 1 and message m3; the routed tap and the read mark are
        // later checked against exactly these values.
        service.onMessageReceived(message("type", "vod", "contentId", "s202", "sort", "1", "messageId", "m3"));

        // Drains every started service and keeps the tag of the last one aimed at MyJobService.
        // Intents without a component and intents for other classes are skipped, so jobTag stays
        // null if no job was started.
        String jobTag = null;
        for (Intent started; (started = shadowOf((Application) context).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(MyJobService.class.getName())) {
                jobTag = started.getStringExtra("com.firebase.jobdispatcher.TAG");
            }
        }
        // Besides posting, the service is expected to hand work to MyJobService under this tag.
        assertEquals("my-job-tag", jobTag);

        // get(0) assumes at least one notification was posted; with none it throws
        // IndexOutOfBoundsException rather than failing an assertion.
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New series: Winter Pass", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Episode 1 is out now.", posted.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is what the PendingIntent would deliver. It targets HomeActivity rather
        // than the detail, so home must do the routing itself.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        HomeActivity home = launch(HomeActivity.class, tap);
        // Returns true only when a VodDetailActivity start carries contentId s202. Starts of other
        // classes are consumed and skipped, and the first detail start decides the result;
        // otherwise polling continues.
        waitUntil("home routes the push to its title, once the tabs are there", () -> {
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(VodDetailActivity.class.getName())) {
                    return "s202".equals(next.getStringExtra("contentId"));
                }
            }
            return false;
        });
        // Opening the push through home is expected to mark m3 read on the server.
        waitUntil("m3 read", () -> read("m3"));

        // Called directly, as Firebase would call it when the token changes.
        service.onNewToken("fcm-token-1");
        waitUntil("token recorded", () -> {
            // Tokens are keyed by the device id. A missing level gives null, so the wait keeps
            // polling until both the token and the user id match.
            JSONObject tokens = server.state().optJSONObject("pushTokens");
            JSONObject device = tokens == null ? null : tokens.optJSONObject(DeviceInfo.getDeviceId());
            return device != null && "fcm-token-1".equals(device.optString("externalToken"))
                    && "u1001".equals(device.optString("userid"));
        });
    }

    @Test
    public void withTheNoticeSettingOffNothingIsPosted() {
        // The switch is clicked rather than set, so the activity's own listener stores the setting
        // that the service reads.
        SettingActivity settings = launch(SettingActivity.class, new Intent(context, SettingActivity.class));
        settings.findViewById(R.id.switch_notice).performClick();
        // A notification-only message; with notices off, the service must post nothing.
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(message());
        assertEquals(0, shadowOf(notifications()).size());
    }
}
