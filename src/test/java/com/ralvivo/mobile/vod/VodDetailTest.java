/*
 * Tests VodDetailActivity as a push or link opens it, with ExoPlayer playing the stub server's
 * small clips for real. open() launches HomeActivity with type, contentId and sort extras and
 * takes the VodDetailActivity intent that home starts. It then builds that activity under the
 * controller field, so tests can pause, stop, restart or turn it. Helpers read PlayerView and
 * control fields by reflection, and playUntil advances the main looper in steps while ExoPlayer
 * loads on its own thread. Tests set the user, the network, the server config and entitlements
 * first, then check the player's URL, position and messages and the records the server keeps.
 */
package com.ralvivo.mobile.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.activity.vod.ClipsVodActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.VideoBaseActivity;
import com.ralvivo.mobile.player.PlayerView.PlayerView;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.CollectView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * A title's detail and playback, opened as a push or link opens it: HomeActivity
 * hands its extras to VodDetailActivity. ExoPlayer runs for real on the server's small clip.
 */
public class VodDetailTest extends AppTestBase {
    /**
     * The message the player shows once a preview reaches its limit; tests search the player view
     * for it.
     */
    static final String ENDED = "The free preview has ended. Buy the title to go on watching.";
    /**
     * Set by each open() call, replacing any earlier one, and used for lifecycle steps and turns.
     */
    ActivityController<VodDetailActivity> controller;

    VodDetailActivity open(String contentId, String sort) {
        // The extras mirror what a push or link carries; home is expected to pass them on in a
        // VodDetailActivity intent.
        HomeActivity home = launch(HomeActivity.class, new Intent(context, HomeActivity.class).putExtra("stateChange", true)
                .putExtra("type", "vod").putExtra("contentId", contentId).putExtra("sort", sort));
        // A one-element array lets the lambda keep the detail intent across polls. Other started
        // intents are dropped, and a found intent is never replaced by null.
        Intent[] detail = new Intent[1];
        waitUntil("the detail started", () -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            detail[0] = next != null && next.getComponent().getClassName().equals(VodDetailActivity.class.getName()) ? next : detail[0];
            return detail[0] != null;
        });
        // Robolectric only records that home started the detail, so the detail is built here from
        // the captured intent and driven through the controller.
        controller = Robolectric.buildActivity(VodDetailActivity.class, detail[0]).setup();
        VodDetailActivity activity = controller.get();
        // Done once the title view shows any text, meaning the detail has loaded from the server.
        waitUntil("the detail", () -> texts(activity.findViewById(R.id.title)).size() > 0);
        return activity;
    }

    /** A field of the activity's PlayerView (what the player was given). */
    static Object player(VideoBaseActivity activity, String name) {
        // Reads a private field of the activity's player view by name; a renamed field fails at
        // run time.
        return ReflectionHelpers.getField(activity.playerView, name);
    }

    /** A field of the player's controls (what they were given or show). */
    static Object controls(VideoBaseActivity activity, String name) {
        return ReflectionHelpers.getField(activity.playerView.getPlayControlView(), name);
    }

    static long position(VideoBaseActivity activity) throws Exception {
        return ((Player) player(activity, "player")).getCurrentPosition();
    }

    /** Iron Falcon's preview of the seconds, its PIN given, for a user who has not bought it. */
    VodDetailActivity preview(int seconds) throws Exception {
        // A user who has not bought v102 gets its preview. The length is put in the server config
        // before opening so the detail reads it, and 0000 passes the parental lock.
        onWifi();
        signIn("99220022", "654321");
        server.state().getJSONObject("config").put("pVodDuration", seconds);
        VodDetailActivity detail = open("v102", null);
        typePin(dialog().findViewById(R.id.pin_code_view), "0000");
        tap(dialog().findViewById(R.id.ok));
        waitForUrl(detail, "/media/v102/sd.mp4");
        return detail;
    }

    static void waitForUrl(VideoBaseActivity activity, String ending) throws Exception {
        // String.valueOf turns a missing URL into "null", so the check simply keeps waiting.
        playUntil("playing " + ending, () -> String.valueOf(player(activity, "mediaUrl")).endsWith(ending));
    }

    interface Check {
        boolean holds() throws Exception;
    }

    /** Lets the clock run until the condition holds (ExoPlayer loads on its own thread meanwhile). */
    static void playUntil(String what, Check check) throws Exception {
        // Allows at most 30 s of wall time. Each round moves the main looper's clock on by 100 ms
        // and sleeps 10 ms so ExoPlayer's thread can make progress.
        long end = System.currentTimeMillis() + 30000;
        while (!check.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Taps the text on the player's controls; they hide after a while, and a tap on the picture brings them back. */
    static void tapControl(PlayerView player, String text) {
        // If the text is not showing, a down then up 50 ms later at 10,10 on the picture shows the
        // controls, and 500 ms of idle lets them appear before the text is tapped.
        if (find(player, text) == null) {
            View picture = player.getPlayControlView();
            long now = SystemClock.uptimeMillis();
            picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        tapText(player, text);
    }

    /** The list of a tab, once the related titles have added theirs (which rebuilds the pages). */
    static RecyclerView tab(VodDetailActivity activity, String title) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Waits for Recommended because the related titles rebuild the tabs, and a selection made
        // before that would be lost.
        waitUntil("the related titles' tab", () -> find(tabs, "Recommended") != null);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selects every tab whose text matches; with no match, the current tab stays selected.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // instantiateItem returns the page's fragment. If the page is not a fragment, list stays
        // null and measure throws NullPointerException.
        RecyclerView list = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()) instanceof androidx.fragment.app.Fragment
                ? ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))
                        .getView().findViewById(R.id.recycler_view) : null;
        // Measured and laid out at 1000 by 1000 by hand, so getChildAt returns rows the tests can
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** The phone turned to landscape, where the player offers its episodes and settings. */
    void landscape() throws InterruptedException {
        // In landscape the player offers Episodes and Settings among its controls.
        turn(controller, Configuration.ORIENTATION_LANDSCAPE);
        settle();
    }

    /** A device that decodes H.265, so the default FHD plays. */
    static void decodeH265() {
        // Adds a 1920x1080 H.265 decoder to Robolectric's codec list so the app sees that FHD can
        // be played.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("hevc.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/hevc", 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[0]).build()).build());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    List<JSONObject> records(String key, String assetId) throws Exception {
        List<JSONObject> found = new java.util.ArrayList<>();
        for (int i = 0; i < server.state().getJSONArray(key).length(); i++) {
            JSONObject record = server.state().getJSONArray(key).getJSONObject(i);
            // Matches on assetId, or on contentId when assetId is absent, so one helper serves
            // history, favorites and ratings.
            if (assetId.equals(record.optString("assetId", record.optString("contentId")))) {
                found.add(record);
            }
        }
        return found;
    }

    @Test
    public void detailShowsTheTitleAndItsTabs() {
        signIn("99110011", "123456");
        VodDetailActivity detail = open("v101", null);
        tab(detail, "Recommended");
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The expected texts are exact, including the two spaces before the year.
        assertTrue(shown.toString(), shown.containsAll(List.of("Steppe Rider  (2021)", "12",
                "A courier races a storm across the steppe.", "Recommended", "Trailer", "Clips", "Screenshots")));
        // The director line is hidden until the description is tapped; after the tap other_info
        // holds three texts.
        assertFalse(shown.contains("Director: B. Ganbold"));
        tapText(detail.findViewById(R.id.info_parent), "A courier races a storm across the steppe.");
        assertTrue(texts(detail.findViewById(R.id.other_info)).toString(),
                texts(detail.findViewById(R.id.other_info)).size() == 3);
        assertTrue(find(tab(detail, "Recommended"), "Iron Falcon") != null);
    }

    /** A film that comes with an empty episode list and no other tabs gets its related titles all the same. */
    @Test
    public void anEmptyEpisodeListStillGetsTheRelatedTitles() throws Exception {
        // The second content's episode list is emptied before v102 is opened, and the Recommended
        // tab must still fill.
        server.state().getJSONArray("contents").getJSONObject(1).put("episodes", new JSONArray());
        VodDetailActivity detail = open("v102", null);
        assertTrue(find(tab(detail, "Recommended"), "Steppe Rider") != null);
    }

    @Test
    public void guestIsAskedToSignIn() {
        VodDetailActivity detail = open("v101", null);
        // A guest opening a title gets a sign-in prompt. Its Sign in button starts SignInActivity
        // and finishes the detail.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Please sign in first."));
        tapText(dialog().getWindow().getDecorView(), "Sign in");
        assertEquals(SignInActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void entitledTitlePlaysWithItsDrmChoiceUntilTheHeartbeatEndsIt() throws Exception {
        onWifi();
        signIn("99110011", "123456");
        VodDetailActivity detail = open("s202", null);
        // FHD is the default quality, but it is H.265, which this device does not decode.
        waitForUrl(detail, "/media/s202/sd.mp4");
        // The play info asks for DRM, and the license URL carries a token.
        assertEquals("drm", player(detail, "protectionType"));
        assertTrue(String.valueOf(player(detail, "drmLicenseUrl")).startsWith("https://drm.service.example/widevine?token="));
        // The entitlement is expired, then the clock jumps 61 s so a heartbeat falls due and finds
        // it gone. The player is then released to null.
        server.state().getJSONArray("entitlements").getJSONObject(0).put("expiredTime", "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil("the heartbeat ends the play", () -> player(detail, "player") == null);
    }

    @Test
    public void onMobileDataNothingPlays() throws Exception {
        signIn("99110011", "123456");
        // Without onWifi() the device is on mobile data, where playing is off, so no play is
        // recorded.
        VodDetailActivity detail = open("v101", null);
        waitUntil("the tips", () -> find(detail.playerView,
                "Watching on mobile data is off. Connect to Wi-Fi or turn it on in Settings.") != null);
        assertEquals(0, server.state().getJSONArray("plays").length());
    }

    /** A wrong PIN says so, the right one opens the title; not bought, its preview plays. */
    @Test
    public void parentalLockChecksThePinThenThePreviewPlaysItsSeconds() throws Exception {
        onWifi();
        signIn("99220022", "654321");
        // Cancel on the PIN lock finishes the detail.
        VodDetailActivity cancelled = open("v102", null);
        tapText(dialog().getWindow().getDecorView(), "Cancel");
        assertTrue(cancelled.isFinishing());

        server.state().getJSONObject("config").put("pVodDuration", 2);
        VodDetailActivity detail = open("v102", null);
        Dialog lock = dialog();
        // A wrong PIN shows a toast, keeps the dialog open and records no play until the right PIN
        // is given.
        typePin(lock.findViewById(R.id.pin_code_view), "1111");
        tap(lock.findViewById(R.id.ok));
        assertEquals("The PIN is wrong.", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isShowing());
        assertEquals(0, server.state().getJSONArray("plays").length());
        typePin(lock.findViewById(R.id.pin_code_view), "0000");
        tap(lock.findViewById(R.id.ok));
        assertFalse(lock.isShowing());
        waitForUrl(detail, "/media/v102/sd.mp4");
        playUntil("the preview's end", () -> find(detail.playerView, "The free preview has ended. Buy the title to go on watching.") != null);
        // At the preview's end the player is paused, not released.
        assertFalse(((Player) player(detail, "player")).getPlayWhenReady());

        controller.pause().stop().destroy();
        settle();
        // A preview leaves no watch history after the activity is destroyed.
        assertTrue(records("history", "v102").isEmpty());
    }

    /** The loop that moves the time and stops the preview runs again after any pause: the button, leaving the app, the preview's end. */
    @Test
    public void thePreviewStopsAtItsLimitAfterAPause() throws Exception {
        VodDetailActivity detail = preview(4);
        // Pause and play through the controls, then a lifecycle pause and resume. After each of
        // these the limit must still stop playback at 4 s, shown as 00:04.
        playUntil("a second watched", () -> position(detail) >= 1000);
        tapControl(detail.playerView, "\u275a\u275a");
        tapControl(detail.playerView, "\u25b6");
        controller.pause().resume();
        playUntil("the preview's end", () -> find(detail.playerView, ENDED) != null);
        assertTrue(find(detail.playerView, "00:04") != null);
        // Play after the end starts the loop again, and it stops once more at about 4000 ms,
        // within 500.
        tapControl(detail.playerView, "\u25b6");
        playUntil("the preview's end again", () -> find(detail.playerView, ENDED) != null);
        assertEquals(4000, position(detail), 500);
    }

    /** A drag held on the picture (the seek gesture) plays the preview no further than its limit, begun before it or at it. */
    @Test
    public void aHeldDragStopsThePreviewAtItsLimit() throws Exception {
        VodDetailActivity detail = preview(4);
        playUntil("a second watched", () -> position(detail) >= 1000);
        // The drag starts a third of the way across and moves 0.1 of the width right. It is held
        // down while the preview plays to its end.
        finger(detail, MotionEvent.ACTION_DOWN, 0);
        finger(detail, MotionEvent.ACTION_MOVE, 0.1f);
        playUntil("the preview's end", () -> find(detail.playerView, ENDED) != null);
        Player exo = (Player) player(detail, "player");
        // The listener records any switch to playing. Each of the ten moves is held for 200 ms,
        // and none of them may start the player.
        boolean[] started = {false};
        exo.addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                started[0] |= playWhenReady;
            }
        });
        for (int move = 1; move <= 10; move++) {
            finger(detail, MotionEvent.ACTION_MOVE, 0.1f + move * 0.002f);
            long moved = SystemClock.uptimeMillis();
            playUntil("a moment held", () -> SystemClock.uptimeMillis() > moved + 200);
        }
        assertFalse("a move past the limit started the player", started[0]);
        assertEquals(4000, exo.getCurrentPosition(), 500);
        assertFalse(exo.getPlayWhenReady());
        // On release the player seeks to where the drag points, past 10 s, yet the ended message
        // and Buy stay on screen.
        finger(detail, MotionEvent.ACTION_UP, 0.12f);
        playUntil("the drag's seek", () -> exo.getCurrentPosition() > 10000 && exo.getPlaybackState() == Player.STATE_READY);
        assertTrue(find(detail.playerView, ENDED) != null && find(detail.playerView, "Buy") != null);
    }

    /** A finger on the player's picture, the fraction x of its width right of where it went down. */
    static void finger(VodDetailActivity detail, int action, float x) {
        View picture = detail.playerView.getPlayControlView();
        long now = SystemClock.uptimeMillis();
        // x is a fraction of the width added to a third: x = 0 is at a third of the width, x = 0.1
        // at about 0.433 of it, always a quarter of the way down.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, action, picture.getWidth() * (x + 1 / 3f), picture.getHeight() / 4f, 0));
    }

    /** Leaving for Buy and coming back unpaid after the preview's end keeps its message and Buy, with no pause ad over them. */
    @Test
    public void thePauseAdLeavesTheEndedPreviewsOfferUncovered() throws Exception {
        VodDetailActivity detail = preview(2);
        // Waits until the pause ad's material has loaded, so that it could cover the ended
        // preview.
        waitUntil("the pause ad", () -> controls(detail, "materialUrl") != null);
        playUntil("the preview's end", () -> find(detail.playerView, ENDED) != null);
        tapControl(detail.playerView, "Buy");
        ShadowActivity.IntentForResult buy = shadowOf(detail).getNextStartedActivityForResult();
        // Leaving for Buy stops the activity. The cancelled result arrives before restart, as on a
        // real return.
        controller.pause().stop();
        shadowOf(detail).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        assertTrue(find(detail.playerView, ENDED) != null && find(detail.playerView, "Buy") != null);
        assertEquals(View.GONE, ((View) controls(detail, "materialView")).getVisibility());
    }

    @Test
    public void episodesPlayFromTheSortTheTabAndOneAfterAnother() throws Exception {
        onWifi();
        signIn("99110011", "123456");
        // Sort 2 opens episode 2. The first Episodes row switches to e1, whose end moves on to e2.
        // In landscape, the Episodes dialog picks 1 again.
        VodDetailActivity detail = open("s201", "2");
        waitForUrl(detail, "/media/s201e2/sd.mp4");
        tab(detail, "Episodes").getChildAt(0).performClick();
        waitForUrl(detail, "/media/s201e1/sd.mp4");
        waitForUrl(detail, "/media/s201e2/sd.mp4");
        landscape();
        tapControl(detail.playerView, "Episodes");
        tapText(dialog().findViewById(R.id.recycler_view), "1");
        waitForUrl(detail, "/media/s201e1/sd.mp4");
    }

    @Test
    public void aTrailerPlaysInClipsUntilItsEnd() throws Exception {
        VodDetailActivity detail = open("v101", null);
        // A guest gets the sign-in dialog, which is dismissed so the tabs can be used.
        dialog().dismiss();
        tab(detail, "Trailer").getChildAt(0).performClick();
        Intent clip = shadowOf(detail).getNextStartedActivity();
        assertEquals("v101-t1", clip.getStringExtra("assetId"));
        // The clip activity is built from the intent the trailer row started, plays the trailer
        // file and finishes at the clip's end.
        ClipsVodActivity clips = Robolectric.buildActivity(ClipsVodActivity.class, clip).setup().get();
        waitForUrl(clips, "/media/v101-t1/sd.mp4");
        playUntil("the clip's end", clips::isFinishing);
    }

    @Test
    public void aStillOpensTheStillsViewer() {
        VodDetailActivity detail = open("v101", null);
        dialog().dismiss();
        // The second still, at index 1, opens the viewer at 2 of 3.
        tab(detail, "Screenshots").getChildAt(1).findViewById(R.id.poster).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog().isShowing());
        assertEquals("2/3", ((TextView) dialog().findViewById(R.id.image_position)).getText().toString());
    }

    @Test
    public void favouriteIsAddedAndRemoved() throws Exception {
        signIn("99110011", "123456");
        VodDetailActivity detail = open("v101", null);
        detail.findViewById(R.id.collect_view).performClick();
        waitUntil("a favourite", () -> count("favorites", "v101") == 1);
        // Lets the add finish before the second click removes the favourite.
        settle();
        detail.findViewById(R.id.collect_view).performClick();
        waitUntil("no favourite", () -> count("favorites", "v101") == 0);
    }

    @Test
    public void favouriteTurnsBackWhenTheServerRefuses() throws Exception {
        // A guest's favourite is refused. The heart checks at once and turns back when the refusal
        // arrives, leaving no record.
        VodDetailActivity detail = open("v101", null);
        dialog().dismiss();
        CollectView heart = detail.findViewById(R.id.collect_view);
        heart.performClick();
        assertTrue(heart.isChecked());
        waitUntil("the heart turned back", () -> !heart.isChecked());
        assertEquals(0, count("favorites", "v101"));
    }

    int count(String key, String assetId) {
        try {
            return records(key, assetId).size();
        } catch (Exception e) {
            // Wraps checked JSON errors so count can be used inside waitUntil lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void ratingSendsTheScore() throws Exception {
        signIn("99110011", "123456");
        VodDetailActivity detail = open("v101", null);
        tapText(detail.getWindow().getDecorView(), "Rate");
        ((RatingBar) dialog().findViewById(R.id.rating_bar)).setRating(4);
        tapText(dialog().getWindow().getDecorView(), "OK");
        waitUntil("the score", () -> count("ratings", "v101") == 1);
        // A rating of 4 is stored on the server as 4.0.
        assertEquals(4.0, records("ratings", "v101").get(0).getDouble("rate"), 0);
    }

    @Test
    public void leavingSavesTheProgressWhichTheNextOpenResumes() throws Exception {
        onWifi();
        signIn("99110011", "123456");
        VodDetailActivity first = open("v101", null);
        waitForUrl(first, "/media/v101/sd.mp4");
        // Destroying after 8 s saves history with sort 1 and progress 8 s, within 1, plus a plays
        // record of at least 7 seconds.
        playUntil("8 s watched", () -> position(first) >= 8000);
        controller.pause().stop().destroy();
        waitUntil("the progress", () -> count("history", "v101") == 1);
        JSONObject saved = records("history", "v101").get(0);
        assertEquals("1", saved.getString("playSort"));
        assertEquals(8, Integer.parseInt(saved.getString("playProgress")), 1);
        waitUntil("the watched seconds", () -> server.state().optJSONArray("plays").optJSONObject(0).optLong("seconds") >= 7);

        VodDetailActivity detail = open("v101", null);
        waitForUrl(detail, "/media/v101/sd.mp4");
        // Reopening the title resumes at the saved progress.
        assertTrue(position(detail) >= 8000);
    }

    @Test
    public void controlsSkipTheIntroPauseSeekAndTurnTheScreen() throws Exception {
        onWifi();
        signIn("99110011", "123456");
        UserSession.setSkipIntro(true);
        VodDetailActivity detail = open("s203", "1");
        waitForUrl(detail, "/media/s203e1/sd.mp4");
        // With skip intro on, the episode starts past its 10 s intro.
        playUntil("the intro of 10 s skipped", () -> position(detail) >= 10000);
        Player exo = (Player) player(detail, "player");
        tapControl(detail.playerView, "\u275a\u275a");
        assertFalse(exo.getPlayWhenReady());
        tapControl(detail.playerView, "\u25b6");
        assertTrue(exo.getPlayWhenReady());
        // The seek bar is the third child of the Full screen control's parent. Progress 4 gives a
        // position of 4000 ms, within 500.
        SeekBar bar = (SeekBar) ((ViewGroup) find(detail.playerView, "Full screen").getParent()).getChildAt(2);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(4);
        drag.onStopTrackingTouch(bar);
        assertEquals(4000, exo.getCurrentPosition(), 500);
        tapControl(detail.playerView, "Full screen");
        // Full screen requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
    }

    /** With Skip intros on, an episode's outro moves on to the next episode. */
    @Test
    public void skippingTheOutroPlaysTheNextEpisode() throws Exception {
        onWifi();
        signIn("99110011", "123456");
        UserSession.setSkipIntro(true);
        VodDetailActivity detail = open("s204", "1");
        waitForUrl(detail, "/media/s204e1/sd.mp4");
        // The first episode's outro moves on to the second, which then skips its own intro up to 5
        // s.
        waitForUrl(detail, "/media/s204e2/sd.mp4");
        playUntil("the next intro skipped", () -> position(detail) >= 5000);
    }

    /** The pause ad is for a user's pause, not over a title that never started. */
    @Test
    public void thePauseAdLeavesTheMessageUncovered() {
        signIn("99110011", "123456");
        VodDetailActivity detail = open("v101", null);
        waitUntil("the tips", () -> find(detail.playerView,
                "Watching on mobile data is off. Connect to Wi-Fi or turn it on in Settings.") != null);
        // The pause ad's material loads but stays hidden, because the title never started playing.
        waitUntil("the pause ad", () -> controls(detail, "materialUrl") != null);
        assertEquals(View.GONE, ((View) controls(detail, "materialView")).getVisibility());
    }

    @Test
    public void thePreRollAdOpensItsSkipAfterItsSecondsThenTheFilmPlays() throws Exception {
        onWifi();
        signIn("99220022", "654321");
        VodDetailActivity detail = open("v101", null);
        // This user sees a pre-roll ad counting down from 5 s to Skip. After Skip the ad view
        // hides and the film plays.
        waitUntil("the ad", () -> find(detail.playerAdView, "Skip in 5 s") != null);
        playUntil("the skip", () -> find(detail.playerAdView, "Skip") != null);
        tapText(detail.playerAdView, "Skip");
        assertEquals(View.GONE, detail.playerAdView.getVisibility());
        assertTrue(((Player) player(detail, "player")).getPlayWhenReady());
    }

    /** v103 playing in FHD (the default on a device that decodes H.265) for a non-VIP, its settings opened in landscape. */
    VodDetailActivity settingsOfV103() throws Exception {
        decodeH265();
        onWifi();
        signIn("99220022", "654321");
        VodDetailActivity detail = open("v103", null);
        // With an H.265 decoder registered, FHD is the default and is the file that plays.
        waitForUrl(detail, "/media/v103/fhd.mp4");
        landscape();
        tapControl(detail.playerView, "Settings");
        return detail;
    }

    /** Not a VIP, 4K is locked; this device decodes H.265, so FHD (the default) plays. */
    @Test
    public void settingsOfferThePlayableQualitiesAndApplyAudioSubtitlesAndRatio() throws Exception {
        VodDetailActivity detail = settingsOfV103();
        // Qualities are listed as SD, HD and FHD, without 4K. Settings is opened again before each
        // later choice.
        assertEquals(List.of("SD", "HD", "FHD"), texts(dialog().findViewById(R.id.quality_recycler_view)));
        tapText(dialog().getWindow().getDecorView(), "4:3");
        assertEquals(5, player(detail, "resizeMode"));
        tapControl(detail.playerView, "Settings");
        tapText(dialog().findViewById(R.id.audios_recycler_view), "English");
        // English sets en as the preferred audio language, and the en subtitle loads v103's .srt
        // file.
        assertEquals("en", ((DefaultTrackSelector) player(detail, "trackSelector")).getParameters().preferredAudioLanguages.get(0));
        tapControl(detail.playerView, "Settings");
        tapText(dialog().findViewById(R.id.subtitles_recycler_view), "en");
        assertTrue(String.valueOf(player(detail, "subtitleUrl")).endsWith("/media/v103/en.srt"));
    }

    /** HD chosen instead of the default FHD plays from the new play addresses, and the settings mark it. */
    @Test
    public void theChosenQualityPlaysAndIsMarked() throws Exception {
        VodDetailActivity detail = settingsOfV103();
        tapText(dialog().findViewById(R.id.quality_recycler_view), "HD");
        waitForUrl(detail, "/media/v103/hd.mp4");
        tapControl(detail.playerView, "Settings");
        // The quality now playing is marked in the tab indicator color.
        assertEquals(detail.getColor(R.color.skin_color_tab_indicator),
                find(dialog().findViewById(R.id.quality_recycler_view), "HD").getCurrentTextColor());
    }

    @Test
    public void buyingFromThePlayerRestartsItOncePaid() throws Exception {
        onWifi();
        signIn("99110011", "123456");
        VodDetailActivity detail = open("v104", null);
        waitUntil("the buy offer", () -> find(detail.playerView, "This title has no free preview. Buy it to watch.") != null);
        tapControl(detail.playerView, "Buy");
        ShadowActivity.IntentForResult buy = shadowOf(detail).getNextStartedActivityForResult();
        // Buy is started for a result with request code 86 and the title's extras.
        assertEquals(86, buy.requestCode);
        assertEquals("v104", buy.intent.getStringExtra("contentId"));
        assertEquals("vod", buy.intent.getStringExtra("type"));
        // A permanent entitlement is added on the server before the result arrives, so the restart
        // finds v104 playable.
        server.state().getJSONArray("entitlements").put(new JSONObject().put("userid", "u1001")
                .put("productId", "p-movie-v104").put("isPermanent", "Y"));
        // RESULT_OK with payState true makes the player start again, now with v104's SD file.
        shadowOf(detail).receiveResult(buy.intent, Activity.RESULT_OK, new Intent().putExtra("payState", true));
        waitForUrl(detail, "/media/v104/sd.mp4");
    }
}
