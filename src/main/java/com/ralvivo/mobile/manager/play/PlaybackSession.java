package com.ralvivo.mobile.manager.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Heartbeat of a playing stream: while started and not paused, the callback runs on the main
 * thread once a minute.
 */
public class PlaybackSession {
    static final long HEARTBEAT_INTERVAL_MS = 60_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerHelperCallback callback;
    private boolean paused;
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (callback == null) return;
            callback.onHeartbeat();
            handler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
        }
    };

    public interface PlayerHelperCallback {
        void onHeartbeat();
    }

    /**
     * Replaces any running heartbeat; the first beat comes one interval later.
     */
    public void start(Context context, PlayerHelperCallback callback) {
        this.callback = callback;
        reset();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(beat);
    }

    public void resume() {
        paused = false;
        reset();
    }

    /**
     * Counts the interval again from now.
     */
    public void reset() {
        handler.removeCallbacks(beat);
        if (callback != null && !paused) handler.postDelayed(beat, HEARTBEAT_INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(beat);
        callback = null;
    }
}
