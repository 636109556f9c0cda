/*
 * Tests what happens from launch. A plain HomeActivity start hands off to SplashActivity. The
 * splash shows the start-up ad or the first-run guide and leads home, or goes to
 * NetWorkErrorActivity when there is no network. Tests set Hawk flags, the stub server's state or
 * Robolectric's connectivity shadow before launching, and use follow() to build the activity that
 * another one started. The last two tests compare the home tabs with the server's menu list, and
 * the message badge with the count of unread messages.
 */
package com.ralvivo.mobile.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.home.NetWorkErrorActivity;
import com.ralvivo.mobile.activity.splash.FirstStarTipsActivity;
import com.ralvivo.mobile.activity.splash.SplashActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

/**
 * The start: HomeActivity from the launcher, the splash with its start-up ad,
 * the first-run guide, the network-error screen, the home tabs and the unread badge.
 */
public class StartTest extends AppTestBase {

    /**
     * A home opened with no extras, which the tests expect to start the splash.
     */
    private HomeActivity launchHome() {
        return launch(HomeActivity.class, new Intent(context, HomeActivity.class));
    }

    @Test
    public void splashShowsTheStartAdForItsCountdownThenLeavesHome() throws Exception {
        // With firstOpen false the guide is skipped, so the splash shows its ad.
        Hawk.put("firstOpen", false);
        // A duration of 2 makes the countdown read 2s, then 1s, then end.
        server.state().getJSONObject("startAnnimation").put("duration", 2);
        Activity splash = follow(launchHome());
        assertTrue(splash instanceof SplashActivity);

        waitUntil("the start-up ad", () -> splash.findViewById(R.id.ad_parent).isShown());
        assertNotNull(((ImageView) splash.findViewById(R.id.start_ad)).getDrawable());
        TextView time = splash.findViewById(R.id.time);
        waitUntil("2s left", () -> "2s".contentEquals(time.getText()));
        waitUntil("1s left", () -> "1s".contentEquals(time.getText()));
        assertFalse(splash.isFinishing());
        waitUntil("the countdown's end", splash::isFinishing);
        // At the end the splash only finishes; it starts nothing, leaving the home that opened it.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aTapOnTheCountdownEndsTheSplashAtOnce() {
        Hawk.put("firstOpen", false);
        Activity splash = follow(launchHome());
        waitUntil("the start-up ad", () -> splash.findViewById(R.id.ad_parent).isShown());
        // A tap on the countdown finishes the splash without waiting for the timer.
        tap(splash, R.id.time);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunGuideStoresFirstOpenAndSwipingPastItsLastImageOpensHome() {
        // No firstOpen flag is set, so this is a first run and the splash starts the guide.
        Activity splash = follow(launchHome());
        waitUntil("the guide", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity guide = follow(splash);
        assertTrue(guide instanceof FirstStarTipsActivity);
        // The flag is already stored once the guide opens, before the user swipes through it.
        assertFalse(UserSession.isFirstOpen());

        ViewPager pages = guide.findViewById(R.id.view_pager);
        // From the next-to-last page, a leftward fake drag of half the page width moves on to the
        // last page. The guide is expected to finish and start home at that point.
        pages.setCurrentItem(pages.getAdapter().getCount() - 2, false);
        pages.beginFakeDrag();
        pages.fakeDragBy(-pages.getWidth() / 2f);
        pages.endFakeDrag();
        assertTrue(guide.isFinishing());
        Activity home = follow(guide);
        assertTrue(home instanceof HomeActivity);
        // Home started by the guide must not start a second splash.
        assertNull("stateChange: no second splash", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheErrorScreenShowsAndRetryLoadsTheMenuAndOpensHome() throws Exception {
        // The original network info is kept so it can be restored for the successful retry.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The splash is built from the intent that home started, with no active network. It is
        // expected to finish straight into the error screen.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(launchHome()).getNextStartedActivity()).setup();
        assertTrue(splash.get().isFinishing());
        Activity error = follow(splash.get());
        assertTrue(error instanceof NetWorkErrorActivity);
        // The splash is destroyed, leaving only the error screen in play for the retries.
        splash.pause().stop().destroy();

        // With the server stopped and still no network, the first retry must fail and start
        // nothing.
        server.stop();
        error.findViewById(R.id.refresh_network).performClick();
        // A failed retry gives no event to wait on, so the test waits a fixed second before
        // checking that nothing was started.
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a failed retry", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(error).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The new server has a new address, so the ralvivo.server property is pointed at it before
        // the next retry.
        server = ReplacementServer.start();
        System.setProperty("ralvivo.server", server.baseUrl());
        error.findViewById(R.id.refresh_network).performClick();
        waitUntil("home", () -> shadowOf(error).peekNextStartedActivity() != null);
        Intent home = shadowOf(error).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with FLAG_ACTIVITY_CLEAR_TOP, and the error screen finishes.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(error.isFinishing());
    }

    @Test
    public void homeTabsFollowTheMenuListAndTheLogoComesFromSysInfo() throws Exception {
        JSONArray menus = server.state().getJSONArray("menus");
        // The fourth menu is removed so the tabs must follow the server's list rather than a fixed
        // set.
        menus.remove(3);
        HomeActivity home = startHome();
        ViewGroup tabs = home.findViewById(R.id.navigation_bar);
        List<String> names = new ArrayList<>();
        // live ends as the index of the last menu of type live. If there is none it stays -1,
        // getChildAt returns null and the click throws.
        int live = -1;
        for (int i = 0; i < menus.length(); i++) {
            names.add(menus.getJSONObject(i).getString("menuName"));
            live = menus.getJSONObject(i).getString("type").equals("live") ? i : live;
        }
        assertEquals(names, texts(tabs));
        waitUntil("the logo", () -> ((ImageView) home.findViewById(R.id.logo)).getDrawable() != null);

        tabs.getChildAt(live).performClick();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(live, pager.getCurrentItem());
        // Selecting the live tab is expected to set FLAG_KEEP_SCREEN_ON on the window.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void badgeShowsTheUnreadCountUpTo99AndHidesAtNone() throws Exception {
        signIn("99110011", "123456");
        // Every existing message is marked read by u1001, so only the added ones count as unread.
        JSONArray messages = server.state().getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            messages.getJSONObject(i).getJSONArray("readBy").put("u1001");
        }
        addUnread(messages, 5);
        ActivityController<HomeActivity> home = startHome(new Intent(context, HomeActivity.class));
        TextView badge = home.get().findViewById(R.id.count);
        // Five unread messages show the badge with 5.
        waitUntil("5 unread", () -> badge.isShown() && badge.getText().toString().equals("5"));

        // One hundred more make 105 unread, which the badge shows capped at 99. Pausing and
        // resuming makes home fetch the count again.
        addUnread(messages, 100);
        home.pause().resume();
        waitUntil("99 unread", () -> badge.getText().toString().equals("99"));

        // Marks all messages read, the added ones included. The count drops to 0 and the badge
        // becomes GONE.
        for (int i = 0; i < messages.length(); i++) {
            messages.getJSONObject(i).getJSONArray("readBy").put("u1001");
        }
        home.pause().resume();
        waitUntil("no badge", () -> badge.getVisibility() == View.GONE);
    }

    private static void addUnread(JSONArray messages, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Ids are built from the array's current length, which grows with each put, so every
            // added message gets a new id: with 3 messages present, the next is unread3, then
            // unread4.
            messages.put(new JSONObject().put("id", "unread" + messages.length()).put("to", "u1001")
                    .put("title", "News").put("readBy", new JSONArray()));
        }
    }
}
