/*
 * Gesture state lives in mode, startPosition, targetPosition and startLevel: onScroll picks a mode
 * on the first classified drag event of a touch and keeps it, and the touch listener reports the
 * end on release or cancel and resets it. The player and the live flag come from setters and may
 * change after setControlView, while the listener given there must be set before any touch
 * arrives.
 */
package com.ralvivo.mobile.media.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ralvivo.mobile.helper.screen.PlayerScreenHelper;
import com.ralvivo.mobile.media.callback.PlayerControlListener;
import com.ralvivo.mobile.media.callback.PlayerControlListener.ControlAction;
import com.ralvivo.mobile.player.PlayerView.PlayControlView;

/**
 * Reads touch gestures on the control overlay and turns them into player actions: a tap toggles
 * the controls, a double tap seeks back, plays/pauses or seeks forward (left, middle, right
 * third), a horizontal drag seeks, and a vertical drag sets the volume (right half) or the
 * brightness (left half). Live streams cannot be seeked: in landscape their left and right double
 * taps reach onGestureAction alone (the live page's previous and next channel).
 */
public class PlayerBridge {
    /**
     * A drag across the whole width moves this far.
     */
    private static final long SEEK_RANGE_MS = 120_000;
    /**
     * NONE means no drag has been classified since the last down or release.
     */
    private static final int NONE = 0, SEEK = 1, VOLUME = 2, BRIGHTNESS = 3;

    private final Context context;
    private final AudioManager audioManager;
    private SimpleExoPlayer player;
    private View controlView;
    private PlayerControlListener listener;
    /**
     * For live content, drag-seeking is off and double taps are dispatched differently.
     */
    private boolean live;

    private int mode = NONE;
    private long startPosition, targetPosition;
    private float startLevel;

    public PlayerBridge(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setControlView(PlayControlView view, PlayerControlListener listener) {
        this.controlView = view;
        this.listener = listener;
        // The detector keeps double-tap state across events, so one instance is created per
        // control view and reused for every touch.
        final GestureDetector detector = new GestureDetector(context, new Gestures(view));
        view.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            // GestureDetector has no end-of-scroll callback, so release or cancel is caught here;
            // the mode check keeps plain taps from sending onGestureEnd or onSeekEnd.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode != NONE) {
                this.listener.onGestureEnd();
                // The first argument is true only for a seek drag, so volume and brightness drags
                // end with false; targetPosition is passed either way.
                this.listener.onSeekEnd(mode == SEEK, targetPosition);
                mode = NONE;
            }
            return handled;
        });
    }

    public void keepScreenOn() {
        if (controlView != null) controlView.setKeepScreenOn(true);
    }

    public void releaseScreenOn() {
        if (controlView != null) controlView.setKeepScreenOn(false);
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        private final View view;

        Gestures(View view) {
            this.view = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each touch starts unclassified; returning true marks the down event as handled.
            mode = NONE;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            listener.onSingleTap();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            ControlAction action = ControlAction.PLAY_PAUSE;
            boolean channelStep = live && view.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            // In portrait a live double tap is always PLAY_PAUSE; otherwise the outer thirds pick
            // a direction, e.g. on a 900-pixel view x=200 is below 300, so SEEK_BACK.
            if ((!live || channelStep) && e.getX() < view.getWidth() / 3f) action = ControlAction.SEEK_BACK;
            else if ((!live || channelStep) && e.getX() > view.getWidth() * 2 / 3f) action = ControlAction.SEEK_FORWARD;
            listener.onGestureAction(action);
            // onGestureAction always fires; onAction needs a player and, for a live landscape tap,
            // only PLAY_PAUSE passes, so channel steps never seek the stream.
            if (player != null && (!channelStep || action == ControlAction.PLAY_PAUSE)) listener.onAction(action);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first event can be null, and a zero-sized view would divide by zero below.
            if (e1 == null || view.getWidth() == 0 || view.getHeight() == 0) return false;
            float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
            // Direction is judged from the total movement since the touch began: more horizontal
            // than vertical means seek, otherwise the starting side picks volume or brightness.
            if (mode == NONE) {
                if (Math.abs(dx) > Math.abs(dy)) {
                    // A horizontal drag on live content or without a player is not consumed and
                    // leaves mode at NONE, so later moves classify again.
                    if (live || player == null) return false;
                    mode = SEEK;
                    startPosition = player.getCurrentPosition();
                } else if (e1.getX() > view.getWidth() / 2f) {
                    mode = VOLUME;
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Starting volume as a fraction of the maximum; a zero maximum counts as 0
                    // instead of dividing by zero.
                    startLevel = max == 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
                } else {
                    mode = BRIGHTNESS;
                    Activity activity = PlayerScreenHelper.findActivity(context);
                    float current = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                    // A negative window brightness means the system default, so the drag then
                    // starts from the middle, 0.5.
                    startLevel = current < 0 ? 0.5f : current;
                }
            }
            switch (mode) {
                case SEEK:
                    long duration = player.getDuration();
                    // The offset scales with the drag's share of the width: 270 px right on a
                    // 1080-px view adds 0.25 × 120000 = 30000 ms; an unknown (non-positive)
                    // duration only clamps at 0.
                    targetPosition = startPosition + (long) (dx / view.getWidth() * SEEK_RANGE_MS);
                    if (targetPosition < 0) targetPosition = 0;
                    if (duration > 0 && targetPosition > duration) targetPosition = duration;
                    listener.onSeeking(startPosition, targetPosition);
                    break;
                case VOLUME: {
                    // Dragging up makes dy negative and raises the level: from 0.4, an upward drag
                    // of half the height gives 0.9, which with a maximum of 15 rounds 13.5 to
                    // volume 14.
                    float level = clamp(startLevel - dy / view.getHeight());
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(level * max), 0);
                    listener.onVolumeSlide(level);
                    break;
                }
                case BRIGHTNESS: {
                    float level = clamp(startLevel - dy / view.getHeight());
                    Activity activity = PlayerScreenHelper.findActivity(context);
                    if (activity != null) {
                        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                        // The window gets at least 0.01, while the listener receives the clamped
                        // level, which can be 0.
                        params.screenBrightness = Math.max(level, 0.01f);
                        activity.getWindow().setAttributes(params);
                    }
                    listener.onBrightnessSlide(level);
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Limits a level to the range 0 to 1.
     */
    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
