/*
 * Tests, under Robolectric, Home's notice icon, the message list it opens and what each row leads
 * to. A guest gets the sign-in tip and no new screen. A signed-in member sees four rows, and each
 * message kind has its own target: a detail screen, the VOD detail for a content id, or the list
 * closing while Home switches to its live tab. The second test follows the unread badge and each
 * row's state marker as a message is read. Each test must set `home` before it calls
 * openNotifications, which opens the list from that activity.
 */
package com.ralvivo.mobile.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.home.NotificationDetailActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Home's notice icon, the message list (sms/list), opening a message and marking it read (sms/show). */
public class NotificationTest extends AppTestBase {
    /**
     * Assigned by each test through startHome. openNotifications opens the list from it, so it
     * must be set first.
     */
    private ActivityController<HomeActivity> home;

    /** Taps the notice icon and waits for the list: newest first, m4 (channel), m3 (title), m2, m1 (m4, m1 read). */
    private RecyclerView openNotifications() {
        Activity notifications = open(home.get(), R.id.notice);
        RecyclerView list = notifications.findViewById(R.id.recycler_view);
        // Waits for both the adapter count and the laid-out child count. row() looks up view
        // holders by adapter position, and that lookup gives null for rows that are not laid out
        // yet.
        waitUntil("messages", () -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        return list;
    }

    /**
     * Positions follow the newest-first order: 0 is m4, 1 is m3, 2 is m2, 3 is m1.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aGuestIsAskedToSignInAndAMemberOpensEachMessageTarget() {
        home = startHome(new Intent(context, HomeActivity.class));
        home.get().findViewById(R.id.notice).performClick();
        assertEquals(context.getString(R.string.no_sign_in_dialog_tips), tip());
        // The guest gets the tip only; no activity may have been started.
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        signIn("99110011", "123456");
        RecyclerView list = openNotifications();
        // The list's context is used as the notifications activity, so the test can read what it
        // starts and whether it finishes.
        Activity notifications = (Activity) list.getContext();

        // Position 2 is m2, the plain message, which opens the in-app detail screen.
        row(list, 2).performClick();
        Activity detail = follow(notifications);
        assertTrue(detail instanceof NotificationDetailActivity);
        // The expected date is formatted from the same epoch millis in the JVM's default time
        // zone, not written out as a fixed day.
        String date = new SimpleDateFormat("yyyy - MM - dd").format(new Date(1738368000000L));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.List.of(
                "Subscription renewed", date, "Your Basic plan was renewed for one month.")));
        // Marking a message read happens after the click, so the test polls instead of asserting
        // at once.
        waitUntil("m2 read", () -> read("m2"));

        // Position 1 is m3, a title message. It starts the VOD detail with the content id as an
        // extra.
        row(list, 1).performClick();
        Intent title = shadowOf(notifications).getNextStartedActivity();
        assertEquals(VodDetailActivity.class.getName(), title.getComponent().getClassName());
        assertEquals("s202", title.getStringExtra("contentId"));
        waitUntil("m3 read", () -> read("m3"));

        // Position 0 is m4, a channel message. It closes the list and hands its intent back to
        // Home.
        row(list, 0).performClick();
        Intent channel = shadowOf(notifications).getNextStartedActivity();
        assertTrue(notifications.isFinishing());
        ViewPager pager = home.get().findViewById(R.id.view_pager);
        // The pager cannot stay on item 1 until it has more than one tab, so the test waits for
        // the tabs before delivering the intent.
        waitUntil("home's tabs", () -> pager.getAdapter().getCount() > 1);
        // The captured intent is delivered to the running Home as a new intent, as if the list had
        // started it.
        home.newIntent(channel);
        assertEquals("the live tab", 1, pager.getCurrentItem());
    }

    @Test
    public void aReadMessageNoLongerCountsAsUnread() {
        signIn("99110011", "123456");
        home = startHome(new Intent(context, HomeActivity.class));
        TextView badge = home.get().findViewById(R.id.count);
        // Two of the four messages, m3 and m2, start unread, so the badge shows 2.
        waitUntil("badge 2", () -> "2".contentEquals(badge.getText()));
        RecyclerView list = openNotifications();
        // Unread m2 shows its state marker. Row 3, m1, was already read, so its marker is gone.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.message_state).getVisibility());
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.message_state).getVisibility()); // read before

        row(list, 2).performClick();
        waitUntil("m2 read", () -> read("m2"));
        // Pausing and resuming Home makes it reload the badge, which drops to 1 once m2 is read.
        home.pause().resume();
        waitUntil("badge 1", () -> "1".contentEquals(badge.getText()));
        // The list is opened again, so the rows are rebuilt from fresh data.
        list = openNotifications();
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.message_state).getVisibility());
    }
}
