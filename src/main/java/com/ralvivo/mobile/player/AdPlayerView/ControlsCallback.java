package com.ralvivo.mobile.player.AdPlayerView;

import java.lang.ref.WeakReference;

/**
 * Hands the ad overlay's buttons and its time-up to the PlayerAdView, held weakly.
 */
public class ControlsCallback {
    private final WeakReference<PlayerAdView> hostRef;

    public ControlsCallback(PlayerAdView host) {
        hostRef = new WeakReference<>(host);
    }

    void onSkip() {
        PlayerAdView host = hostRef.get();
        if (host != null) host.skipAd();
    }

    void onTimeUp() {
        PlayerAdView host = hostRef.get();
        if (host != null) host.onAdFinished();
    }

    void onFullscreen() {
        PlayerAdView host = hostRef.get();
        if (host != null) host.toggleOrientation();
    }
}
