/*
 * Plays one video ad: an ExoPlayer instance renders into a PlayerVideoView at the back, with an
 * AdControllerView and a loading spinner above it. showAd, or play directly, prepares a
 * progressive source from a URL. The ad ends through onAdFinished, onPlayerError or skipAd, and
 * each of these calls release, which reports the position to the PositionListener and discards
 * player, view and controls. Nothing plays again until reset or init rebuilds them, which showAd
 * does itself when the player is null. The static fullscreen flag, set in onConfigurationChanged,
 * is read by handleBackPressed.
 */
package com.ralvivo.mobile.player.AdPlayerView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.media.callback.AdPlayerCallback;
import com.ralvivo.mobile.media.core.PlayerEventListener;
import com.ralvivo.mobile.media.widget.PlayerVideoView;

import java.io.IOException;

public class PlayerAdView extends FrameLayout implements AdPlayerCallback {
    /**
     * Static, so one instance's orientation change is seen by every PlayerAdView's
     * handleBackPressed.
     */
    static boolean fullscreen;
    PlayerVideoView playerView;
    private String TAG = "AdPlayerView";
    private ProgressiveMediaSource.Factory mediaSourceFactory;
    private float screenWidth;
    private SimpleExoPlayer player;
    private AdControllerView controls;
    /**
     * Set by suspend and cleared by resume. While it is set, play prepares the source without
     * starting it and onPlayerReady leaves the controls unstarted.
     */
    private boolean stopped;
    /**
     * position, autoPlay and durationMs are stored by play only to pass to controls.start once the
     * player is ready; position is not used to seek.
     */
    private long position;
    private boolean autoPlay;
    private long durationMs;
    private PositionListener endListener;
    private PlayerEventListener eventListener;
    /**
     * Message 1 re-posts itself every 50 ms while player.isPlaying() returns true. pauseAd and release
     * remove it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (player.isPlaying()) {
                    handler.sendEmptyMessageDelayed(1, 50);
                }
            }
        }
    };

    /**
     * init runs before setLoading, so the spinner is added after the video and controls and sits
     * on top.
     */
    public PlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
        setLoading(true);
    }

    @Override
    public void onPlayerReady() {
        player.getCurrentPosition();
        player.getDuration();
        // The controls start with the values stored by play, and then the handler's poll begins.
        if (!stopped) {
            controls.start(position, autoPlay, durationMs);
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onAdFinished() {
        // Passing false makes release report the final position to the PositionListener.
        release(false);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        try {
            IOException exception = e.getSourceException();
            if (exception instanceof HttpDataSource.HttpDataSourceException) {
                boolean b = exception instanceof HttpDataSource.InvalidResponseCodeException;
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
        // Any playback error ends the ad the same way a normal finish does.
        release(false);
    }

    public void init(Context context) {
        setBackgroundColor(getResources().getColor(R.color.black));
        // 初始化SimpleExoPlayer
        playerView = new PlayerVideoView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        playerView.setLayoutParams(params);
        // Index 0 keeps the video behind the controls and the spinner.
        addView(playerView, 0);

        // release sets controls to null, so a rebuild after release creates a new controller.
        if (null == controls) {
            controls = new AdControllerView(context);
            controls.setControlListener(new ControlsCallback(this));
            addView(controls);
        }

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Each call builds a new player and replaces the field, so release should run first, as
        // reset does.
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter).build();
        player.addVideoListener(new AdVideoListener(this));
        player.setVideoTextureView(playerView);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "Multimedia"));
        mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
    }

    public boolean handleBackPressed() {
        // In fullscreen the back press is consumed to rotate back to portrait.
        if (fullscreen) {
            toggleOrientation();
            return true;
        }
        return false;
    }

    public void reset(Context context) {
        // Clearing endListener first means release does not call onClosed for the ad being
        // replaced.
        endListener = null;
        release(false);
        init(context);
    }

    public void play(String url, long position, boolean autoPlay, long durationMs, PositionListener listener) {
        endListener = listener;
        this.position = position;
        this.autoPlay = autoPlay;
        this.durationMs = durationMs;
        // swallow all touches while the ad is shown
        setOnTouchListener((v, event) -> true);
        MediaSource mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(url));
        // Only one PlayerEventListener is attached at a time; the previous one is removed before a
        // new source is prepared.
        if (eventListener != null) player.removeListener(eventListener);
        eventListener = new PlayerEventListener(this);
        player.addListener(eventListener);
        // Both flags true reset the position and the player state, so the new source starts from
        // its beginning.
        player.prepare(mediaSource, true, true);
        setVisibility(View.VISIBLE);
        // When suspended, the source is prepared but held paused until resume sets playWhenReady.
        if (null != player && !stopped) {
            player.setPlayWhenReady(true);
            stopped = false;
        } else {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * With callback false the PositionListener is told the current position; with true it is not.
     * The view is hidden even when the player is already gone, and a second call stops there.
     */
    public void release(boolean callback) {
        setVisibility(View.GONE);
        if (player == null) {
            return;
        }
        pauseAd();
        handler.removeMessages(1);
        player.clearVideoTextureView(playerView);
        removeView(playerView);
        removeView(controls);
        controls.destroy();
        controls = null;


        // The position is read here, before stop and release, while the player still exists.
        if (endListener != null && !callback) {
            endListener.onClosed(player.getCurrentPosition());
        }
        endListener = null;
        player.stop(false);
        player.release();
        if (null != playerView) {
            playerView = null;
        }
        // With player null, isPlaybackActive returns false and showAd rebuilds everything through
        // reset.
        player = null;
    }

    /**
     * Follows getBaseContext through nested ContextWrappers until an Activity appears; returns
     * null for a null context or a chain without one.
     */
    public static Activity scanForActivity(Context context) {
        Activity activity = null;
        if (context == null)
            return activity;
        else if (context instanceof Activity)
            return (Activity) context;
        else if (context instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        return activity;
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
        // Only the poll and the controls pause here; unlike suspend, the player's playWhenReady is
        // left as it is.
        pauseAd();
    }

    public void toggleOrientation() {
        Configuration config = getResources().getConfiguration();
        // Requests the opposite orientation, and an undefined orientation is left unchanged;
        // onConfigurationChanged does the resizing.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
            scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Buffering and ready both count as active.
     */
    public boolean isPlaybackActive() {
        // 1 = idle, 4 = ended
        return null != player && player.getPlaybackState() != 1 && player.getPlaybackState() != 4;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics metrics = com.ralvivo.mobile.util.AppUtil.getDisplayMetrics(getContext());
        screenWidth = metrics.widthPixels;
        // Needs existing layout params, so the view must already sit in a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses a 16:9 box: a 1080 px wide screen gives 1080 × 0.5625 = 607.5, which
            // truncates to 607 px high.
            params.height = (int) (screenWidth * 0.5625f);
            fullscreen = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = metrics.heightPixels;
            fullscreen = true;
        }
        setLayoutParams(params);
        if (null != controls)
            controls.setOrientation(newConfig.orientation);
    }

    public void pauseAd() {
        handler.removeMessages(1);
        if (null != controls) {
            controls.pause();
        }
    }

    public void suspend() {
        // Pauses the player and the controls, and marks stopped so a later play does not
        // auto-start.
        if (null != player) player.setPlayWhenReady(false);
        pauseAd();
        stopped = true;
    }

    public void resume() {
        // Clears stopped first so a later play call starts playback.
        stopped = false;
        if (null != player) player.setPlayWhenReady(true);
    }

    public interface PositionListener {
        /**
         * Receives the player's position in milliseconds when the ad is released with callback
         * false.
         */
        void onClosed(long position);
    }

    private ProgressBar loadingBar;
    private boolean skipped;
    private Activity boundActivity;

    /**
     * Told when an ad shown by showAd ends, and whether the user skipped it.
     */
    public interface AdEndListener {
        void onAdEnd(boolean skipped);
    }

    /**
     * The spinner is created on first use, and bringToFront keeps it above views added later.
     */
    public void setLoading(boolean loading) {
        if (loadingBar == null) {
            loadingBar = new ProgressBar(getContext());
            addView(loadingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) loadingBar.bringToFront();
    }

    /**
     * Follows the activity's resume and pause (onHostResume, onHostPause).
     */
    public void bindActivity(Activity activity) {
        // Repeat calls with the same activity, and activities without a lifecycle, are ignored, so
        // one activity gets one observer.
        if (activity == boundActivity || !(activity instanceof LifecycleOwner)) return;
        boundActivity = activity;
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) onHostResume();
            else if (event == Lifecycle.Event.ON_PAUSE) onHostPause();
        });
    }

    /**
     * Plays an ad from its start; the user may skip it after allowSecondsJump seconds when
     * isAllowJump is set.
     */
    public void showAd(String url, long durationMs, boolean isAllowJump, int allowSecondsJump, AdEndListener listener) {
        // A released view has a null player, so it is rebuilt before use.
        if (player == null) reset(getContext());
        skipped = false;
        setLoading(true);
        controls.setSkip(isAllowJump, allowSecondsJump);
        // The PositionListener ignores the position and reports the skipped flag, which stays
        // false unless skipAd ran.
        play(url, 0, true, durationMs, position -> listener.onAdEnd(skipped));
    }

    void skipAd() {
        // skipped is set before release so the end callback reports true.
        skipped = true;
        release(false);
    }


}
