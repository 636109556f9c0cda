/*
 * Each test signs in as it needs, opens Home through openLive, which keeps the controller and
 * activity in fields for turn and shadowOf, and then watches both the player's texts and the
 * server's record of plays. current() reads the last play code the server holds, and playing()
 * advances the main looper 100 ms on each poll, so waiting on it also runs the app's timers. The
 * device-limit tests act as a second device by posting straight to the test server, then move the
 * looper clock 61 seconds so the phone's next heartbeat runs.
 */
package com.ralvivo.mobile.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.vod.BuyActivity;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.fragment.LiveParentFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The live tab as a user reaches it from Home's bottom bar: the sign-in prompt, the channel list
 * and its first channel playing, the category and favourite chips, the parental lock, and the
 * seven-day catch-up pager.
 */
@Config(qualifiers = "h1500dp")
public class LiveTest extends AppTestBase {
    /**
     * Set by openLive in each test; turn needs this controller and shadowOf needs the activity
     * below.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Test
    public void aGuestIsAskedToSignInAndCancelGoesHome() {
        openLive();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Please sign in first."));
        // Cancel on the prompt sends the user back to the home tab, item 0.
        prompt.findViewById(R.id.cancel).performClick();
        waitUntil("the home tab", () -> ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem() == 0);

        tapTab(home, "Live");
        // Choosing Live again raises a new prompt, a different dialog object from the one
        // cancelled.
        waitUntil("the prompt again", () -> ShadowDialog.getLatestDialog() != prompt);
        confirm();
        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // Confirming starts SignInActivity with the isVerifyAC flag set.
        assertTrue(signIn.getBooleanExtra("isVerifyAC", false));
    }

    @Test
    public void theFirstChannelPlaysAndATappedChannelPlaysWhenBought() throws Exception {
        signIn("99110011", "123456");
        LiveParentFragment live = openLive();
        // The first channel starts playing by itself once the tab opens.
        playing(live, "News 24", "live-c1");
        assertEquals(List.of("News 24", "Sport Plus", "Kids Fun", "City Talk"), channels(live));

        tapText(page(live, 0).getView(), "City Talk");
        playing(live, "City Talk", "live-c4");

        // Five seconds pass on City Talk before the next channel is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tapText(page(live, 0).getView(), "Sport Plus");
        waitUntil("the offer to buy", () -> texts(live.playerView).contains("This is not in your subscription."));
        // The refused channel leaves City Talk as the current play on the server.
        assertEquals("live-c4", current());
        // The recorded seconds reach the server after the switch, so they are polled.
        waitUntil("City Talk's time recorded", () -> server.state().optJSONArray("plays").optJSONObject(0).optLong("seconds") >= 5);
    }

    @Test
    public void theChipsFilterTheChannelsAndFavoritesListsTheUsersOwn() {
        signIn("99110011", "123456");
        LiveParentFragment live = openLive();
        waitUntil("the categories", () -> texts(live.getView()).contains("Sports"));
        // The chip order: the two fixed chips first, then the server's categories.
        assertEquals(List.of("All channels", "Favorites", "News", "Sports", "Kids TV"),
                texts(live.getView().findViewById(R.id.vod_type_view)));
        waitUntil("the first list", () -> channels(live).size() == 4);

        tapText(live.getView(), "Favorites");
        waitUntil("the favourite channels", () -> channels(live).equals(List.of("News 24")));
        tapText(live.getView(), "Sports");
        waitUntil("the sports channels", () -> channels(live).equals(List.of("Sport Plus")));
        tapText(live.getView(), "All channels");
        waitUntil("every channel", () -> channels(live).size() == 4);
    }

    @Test
    public void onMobileDataNothingPlaysAndALockedChannelAsksForThePinEachTime() throws Exception {
        // Turning parental control on for the first user before sign-in makes the locked channel
        // ask for the PIN.
        server.state().getJSONArray("users").getJSONObject(0).put("parentControlUsed", "1");
        signIn("99110011", "123456");
        // Without onWifi the tab opens on mobile data, so nothing plays and no play reaches the
        // server.
        LiveParentFragment live = openLive(false);
        waitUntil("the mobile-data tip", () -> texts(live.playerView).contains(
                "Watching on mobile data is off. Connect to Wi-Fi or turn it on in Settings."));
        assertEquals(null, current());

        onWifi();
        tapText(page(live, 0).getView(), "News 24");
        playing(live, "News 24", "live-c1");
        // Run twice to show that a correct PIN is not remembered after another channel has played.
        for (int i = 0; i < 2; i++) {
            tapText(page(live, 0).getView(), "City Talk");
            waitUntil("the PIN", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog lock = ShadowDialog.getLatestDialog();
            typePin(lock.findViewById(R.id.pin_code_view), "9999");
            tap(lock.findViewById(R.id.ok));
            assertEquals("The PIN is wrong.", ShadowToast.getTextOfLatestToast());
            // A wrong PIN only shows a toast; the dialog stays open for another try.
            assertTrue(lock.isShowing());
            typePin(lock.findViewById(R.id.pin_code_view), "1234");
            tap(lock.findViewById(R.id.ok));
            playing(live, "City Talk", "live-c4");
            tapText(page(live, 0).getView(), "News 24");
            playing(live, "News 24", "live-c1");
        }
    }

    @Test
    public void catchUpPlaysAPastProgrammeAndBackReturnsToLive() {
        signIn("99110011", "123456");
        LiveParentFragment live = openLive();
        TabLayout days = live.getView().findViewById(R.id.tab_layout);
        playing(live, "News 24", "live-c1");
        // radio_two switches the live tab to its catch-up pager.
        live.getView().findViewById(R.id.radio_two).performClick();
        assertEquals(7, days.getTabCount());
        // Seven days with today selected at index 3, so index 2 is yesterday; today's tab shows
        // its date as dd/MM.
        assertEquals(3, days.getSelectedTabPosition());
        assertTrue(texts(days.getTabAt(3).getCustomView())
                .contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM"))));

        days.getTabAt(2).select();
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        waitUntil("yesterday's programmes", () -> texts(yesterday(live)).contains("Morning Report"));
        tapText(yesterday(live), "Morning Report");
        // A catch-up play code is made of the channel, yesterday's basic ISO date and the
        // programme's number, and the player's title reads "CATCH UP".
        playing(live, "CATCH UP", "c1-" + yesterday + "-1");

        tapText(live.playerView, "Live");
        // "Live" goes back to the channel's live play code, though the title now reads "TIME
        // SHIFT".
        playing(live, "TIME SHIFT", "live-c1");
    }

    @Test
    public void catchUpIsRefusedWithoutTimeShiftAndOffersToBuy() {
        // The second user, whose catch-up the server refuses.
        signIn("99220022", "654321");
        LiveParentFragment live = openLive();
        TabLayout days = live.getView().findViewById(R.id.tab_layout);
        playing(live, "News 24", "live-c1");
        live.getView().findViewById(R.id.radio_two).performClick();
        days.getTabAt(2).select();
        waitUntil("yesterday's programmes", () -> texts(yesterday(live)).contains("Morning Report"));
        tapText(yesterday(live), "Morning Report");
        waitUntil("the offer to buy", () -> texts(live.playerView).contains("This is not in your subscription."));
        // The refused catch-up leaves live-c1 as the current play.
        assertEquals("live-c1", current());

        tapText(live.playerView, "Buy");
        Intent buy = shadowOf(home).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("timeshift", buy.getStringExtra("type"));
        // Buy is started for a result with request code 87.
        assertEquals(87, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    /**
     * In landscape the player's left and right double taps play the channel before or after, through
     * its checks (a refused one ends the gestures until another channel plays), and none past the ends.
     */
    @Test
    public void inLandscapeTheSideDoubleTapsPlayThePreviousAndNextChannel() throws Exception {
        // Parental control on, so City Talk will ask for the PIN when reached by gesture.
        server.state().getJSONArray("users").getJSONObject(0).put("parentControlUsed", "1");
        signIn("99110011", "123456");
        LiveParentFragment live = openLive();
        playing(live, "News 24", "live-c1");
        turn(controller, Configuration.ORIENTATION_LANDSCAPE);
        // One sixth of the width is the left side; News 24 is the first channel, so nothing comes
        // before it and it keeps playing.
        doubleTap(live, 1 / 6f);
        settle();
        playing(live, "News 24", "live-c1");
        // Five sixths is the right side; the next channel, Sport Plus, is not bought, and after
        // this refusal the gestures stop until another channel plays, hence the portrait tap on
        // Kids Fun below.
        doubleTap(live, 5 / 6f);
        waitUntil("the offer to buy", () -> texts(live.playerView).contains("This is not in your subscription."));

        turn(controller, Configuration.ORIENTATION_PORTRAIT);
        settle();
        tapText(page(live, 0).getView(), "Kids Fun");
        playing(live, "Kids Fun", "live-c3");
        turn(controller, Configuration.ORIENTATION_LANDSCAPE);
        // After Kids Fun comes the locked City Talk, so the PIN is asked first.
        doubleTap(live, 5 / 6f);
        waitUntil("the PIN", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        typePin(ShadowDialog.getLatestDialog().findViewById(R.id.pin_code_view), "1234");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        playing(live, "City Talk", "live-c4");
        // City Talk is the last channel, so the right tap changes nothing.
        doubleTap(live, 5 / 6f);
        settle();
        playing(live, "City Talk", "live-c4");
        doubleTap(live, 1 / 6f);
        playing(live, "Kids Fun", "live-c3");
    }

    @Test
    public void inLandscapeTheLiveTabHidesTheToolbarAndBottomBarAndPortraitShowsThem() {
        openLive();
        turn(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, home.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.navigation_bar).getVisibility());
        turn(controller, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_bar).getVisibility());
    }

    @Test
    public void aSecondDevicePlayingBlocksTheFirstAtItsHeartbeat() throws Exception {
        signIn("99110011", "123456");
        LiveParentFragment live = openLive();
        playing(live, "News 24", "live-c1");
        // The other device's play is accepted with result code 0.
        assertEquals(0, tablet("play/auth", "live-c3"));
        // 61 seconds of looper time lets the phone's next heartbeat run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil("the block", () -> texts(live.playerView).contains(
                "Playback was stopped because your account plays on too many devices."));
        // The other device's own heartbeat still succeeds while the phone is blocked.
        assertEquals(0, tablet("device/detectHeartbeat", ""));
    }

    @Test
    public void aSecondDeviceThatSignedOutNoLongerBlocksThePhone() throws Exception {
        signIn("99110011", "123456");
        LiveParentFragment live = openLive();
        playing(live, "News 24", "live-c1");
        assertEquals(0, tablet("play/auth", "live-c3"));
        // The other device signs out before the phone's heartbeat runs.
        assertEquals(0, tablet("auth/logout", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertFalse(texts(live.playerView).contains("Playback was stopped because your account plays on too many devices."));
    }

    @Test
    public void aLapsedEntitlementStopsTheChannelAtItsHeartbeat() throws Exception {
        signIn("99110011", "123456");
        LiveParentFragment live = openLive();
        playing(live, "News 24", "live-c1");
        tapText(page(live, 0).getView(), "City Talk");
        playing(live, "City Talk", "live-c4");
        // Setting the first entitlement's expiredTime to 0 ends it on the server while City Talk
        // plays.
        server.state().getJSONArray("entitlements").getJSONObject(0).put("expiredTime", "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil("the offer to buy", () -> texts(live.playerView).contains("This is not in your subscription."));
    }

    private LiveParentFragment openLive() {
        return openLive(true);
    }

    /** Home as launched, on Wi-Fi or mobile data, with the live tab chosen in the bottom bar. */
    private LiveParentFragment openLive(boolean onWifi) {
        // Without onWifi the test runs on mobile data.
        if (onWifi) {
            onWifi();
        }
        controller = startHome(new Intent(context, HomeActivity.class));
        home = controller.get();
        tapTab(home, "Live");
        // The live fragment and its view exist only some time after the tab tap, so both are
        // waited for.
        waitUntil("the live tab", () -> live() != null && live().getView() != null);
        return live();
    }

    private LiveParentFragment live() {
        List<LiveParentFragment> live = fragments(home, LiveParentFragment.class);
        // Null until a LiveParentFragment is attached to Home.
        return live.isEmpty() ? null : live.get(0);
    }

    /**
     * The player plays (its controls show the pause button and the text once it is ready), and
     * the user's current play on the server is the play code of play/auth. The clock runs meanwhile.
     */
    private void playing(LiveParentFragment live, String text, String playCode) {
        waitUntil(text + " playing", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The pause glyph shows in the controls only once the player is playing, and the text
            // tells which channel or mode it is.
            return playCode.equals(current()) && texts(live.playerView).containsAll(List.of(text, "❚❚"));
        });
    }

    /** A finger's double tap on the player's controls at the fraction of their width: two 20 ms taps 100 ms apart. */
    private static void doubleTap(LiveParentFragment live, float x) {
        View controls = live.playerView.getPlayControlView();
        long now = SystemClock.uptimeMillis();
        // Two taps start 100 ms apart; each goes down at its start and up 20 ms later, both events
        // with that start as their down time.
        for (long at : new long[] {now, now + 100}) {
            for (long end : new long[] {at, at + 20}) {
                // Touches land at the given fraction of the controls' width and at half their
                // height.
                controls.dispatchTouchEvent(MotionEvent.obtain(at, end, end == at ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                        x * controls.getWidth(), controls.getHeight() / 2f, 0));
            }
        }
    }

    /** Anna's tablet, her other signed-in device in the data, asks the server for a live path; its result code. */
    private int tablet(String path, String contentId) throws Exception {
        // Posts a JSON body to the server's /v1/ path with the other device's token and MAC, as
        // that device would.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/v1/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("token", "anna-session-token");
        connection.getOutputStream().write(new JSONObject().put("mac", "a1b2c3d4e5f6").put("contentId", contentId)
                .put("type", "live").toString().getBytes(StandardCharsets.UTF_8));
        // Returns the resultCode of the JSON answer; the tests expect 0 for each call.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("resultCode");
    }

    private String current() {
        JSONArray plays = server.state().optJSONArray("plays");
        // Null when the server has no plays yet or an empty list; otherwise the play code of the
        // last play.
        return plays == null || plays.length() == 0 ? null : plays.optJSONObject(plays.length() - 1).optString("playCode");
    }

    /** The live tab's page (0 the channels, 1 the catch-up pager). */
    private static Fragment page(LiveParentFragment live, int page) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so a page is found without the adapter.
        return live.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
    }

    /** The names in the channel list. */
    private static List<String> channels(LiveParentFragment live) {
        RecyclerView channels = page(live, 0).getView().findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Only the rows the RecyclerView has laid out are its children; the class's h1500dp
        // qualifier gives a tall screen.
        for (int i = 0; i < channels.getChildCount(); i++) {
            names.add(((TextView) channels.getChildAt(i).findViewById(R.id.channel)).getText().toString());
        }
        return names;
    }

    /** The page of yesterday's programmes in the catch-up pager (the second page of the live tab). */
    private static View yesterday(LiveParentFragment live) {
        Fragment catchUp = page(live, 1);
        View pager = catchUp.getView().findViewById(R.id.view_pager);
        // Position 2 of the nested pager is yesterday, since today sits at index 3.
        return catchUp.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2").getView();
    }

}
