/*
 * Drives HomeActivity with link data in two ways: a launch intent carrying the whole payload in
 * one "extra_str" string, and a series of newIntent calls on one running controller carrying
 * separate extras. After each link the test asks which screen was started and with which extras.
 * The null check after "home" and "account" holds only because the subscription and vod starts
 * were already read by the assertions before it, so the order of calls and checks matters. The
 * live case ends by polling the channel list until the requested channel is selected.
 */
package com.ralvivo.mobile.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.SubscriptionActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.adapter.fragment.live.ChannelListAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.fragment.Live.LiveChannelListFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class DeepLinkTest extends AppTestBase {

    /** A tapped push opens HomeActivity with its data: the title opens and the message is marked read. */
    @Test
    public void tappedPushOpensItsEpisodeAndMarksTheMessageRead() {
        signIn("99110011", "123456");
        // The push data arrives packed in one string rather than in separate extras, and its sort
        // of 2 must reach the detail screen unchanged as the "sort" extra.
        HomeActivity home = startHome(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("extra_str", "{type=vod, contentId=s201, sort=2, messageId=m2}")).get();
        assertStarted(home, VodDetailActivity.class, "contentId", "s201", "sort", "2");
        // The message becomes read only after a server round trip, so the test polls for it
        // instead of asserting straight after the start.
        waitUntil("m2 read", () -> read("m2"));
    }

    /** Each type of a link's extras: subscription, vod, live; home and account open nothing. */
    @Test
    public void linkExtrasRouteByType() {
        signIn("99110011", "123456");
        ActivityController<HomeActivity> controller = startHome(new Intent(context, HomeActivity.class));
        HomeActivity home = controller.get();

        // newIntent hands each link to the HomeActivity that is already open, so every type below
        // is routed by the same instance.
        controller.newIntent(new Intent().putExtra("type", "subscription"));
        assertStarted(home, SubscriptionActivity.class);
        controller.newIntent(new Intent().putExtra("type", "vod").putExtra("contentId", "s202").putExtra("sort", "1"));
        assertStarted(home, VodDetailActivity.class, "contentId", "s202", "sort", "1");
        controller.newIntent(new Intent().putExtra("type", "home"));
        controller.newIntent(new Intent().putExtra("type", "account"));
        // One check covers both "home" and "account": neither may start a screen, and the pager
        // staying on item 0 shows they also left the first tab selected.
        assertNull(shadowOf(home).getNextStartedActivity());
        ViewPager pages = home.findViewById(R.id.view_pager);
        assertEquals(0, pages.getCurrentItem());

        // Live selects the live tab, whose channel list then selects the channel.
        controller.newIntent(new Intent().putExtra("type", "live").putExtra("channelId", "c3"));
        // The tab switch is already visible when newIntent returns; the channel selection is not,
        // so a layout pass and a poll follow.
        assertEquals(1, pages.getCurrentItem());
        layout(home);
        RecyclerView channels = fragments(home, LiveChannelListFragment.class).get(0).getView().findViewById(R.id.recycler_view);
        // Position 2 is the third row of the channel list, where c3 sits in the server's channel
        // order.
        waitUntil("c3 selected", () -> ((ChannelListAdapter) channels.getAdapter()).getSelectedPosition() == 2);
        // Once the list has applied it, the activity no longer holds the channel id it was given.
        assertNull(home.getLiveChannelId());
    }
}
