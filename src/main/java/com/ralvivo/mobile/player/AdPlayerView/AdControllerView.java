package com.ralvivo.mobile.player.AdPlayerView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvivo.mobile.android.R;

/**
 * Overlay of the ad player: the seconds left, a skip button that opens after the allowed
 * seconds, and a full-screen button. The count runs only while the ad plays.
 */
public class AdControllerView extends FrameLayout {
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final TextView countdownView, skipButton, fullscreenButton;
    private ControlsCallback listener;
    private boolean skipAllowed, started, running;
    private long skipAfterMs, elapsedMs, durationMs;

    public AdControllerView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        addView(top, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        countdownView = label(context);
        top.addView(countdownView);
        skipButton = label(context);
        top.addView(skipButton);
        fullscreenButton = label(context);
        fullscreenButton.setText(R.string.player_fullscreen);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        skipButton.setVisibility(GONE);
        skipButton.setOnClickListener(v -> {
            if (listener != null && skipButton.isEnabled()) listener.onSkip();
        });
        fullscreenButton.setOnClickListener(v -> {
            if (listener != null) listener.onFullscreen();
        });
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }

    public void setControlListener(ControlsCallback listener) {
        this.listener = listener;
    }

    /**
     * @param allowed      whether the ad may be skipped at all
     * @param afterSeconds seconds of the ad that must play first
     */
    public void setSkip(boolean allowed, int afterSeconds) {
        skipAllowed = allowed;
        skipAfterMs = Math.max(0, afterSeconds) * 1000L;
        skipButton.setVisibility(allowed ? VISIBLE : GONE);
        update();
    }

    /**
     * Starts counting from position, or goes on counting after a pause.
     */
    public void start(long position, boolean autoPlay, long durationMs) {
        if (!started) {
            started = true;
            elapsedMs = position;
            this.durationMs = durationMs;
            update();
        }
        if (autoPlay && !running) {
            running = true;
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void destroy() {
        pause();
        listener = null;
    }

    public void setOrientation(int orientation) {
        fullscreenButton.setText(orientation == Configuration.ORIENTATION_LANDSCAPE
                ? R.string.player_exit_fullscreen : R.string.player_fullscreen);
    }

    private void tick() {
        if (!running) return;
        elapsedMs += TICK_MS;
        update();
        if (durationMs > 0 && elapsedMs >= durationMs) {
            pause();
            if (listener != null) listener.onTimeUp();
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void update() {
        long left = Math.max(0, durationMs - elapsedMs);
        countdownView.setVisibility(durationMs > 0 ? VISIBLE : GONE);
        countdownView.setText(getContext().getString(R.string.player_ad_seconds, (int) ((left + 999) / 1000)));
        boolean open = skipAllowed && elapsedMs >= skipAfterMs;
        skipButton.setEnabled(open);
        skipButton.setText(open ? getContext().getString(R.string.player_ad_skip)
                : getContext().getString(R.string.player_ad_skip_in, (int) ((skipAfterMs - elapsedMs + 999) / 1000)));
    }
}
