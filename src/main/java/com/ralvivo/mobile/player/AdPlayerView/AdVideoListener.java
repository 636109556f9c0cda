package com.ralvivo.mobile.player.AdPlayerView;

import com.google.android.exoplayer2.video.VideoListener;

import java.lang.ref.WeakReference;

/**
 * Sizes the ad's video view and ends the ad player's loading state at the first frame.
 */
public class AdVideoListener implements VideoListener {
    private final WeakReference<PlayerAdView> hostRef;

    public AdVideoListener(PlayerAdView host) {
        hostRef = new WeakReference<>(host);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        PlayerAdView host = hostRef.get();
        if (host != null && host.playerView != null) host.playerView.setVideoSize(width, height);
    }

    @Override
    public void onRenderedFirstFrame() {
        PlayerAdView host = hostRef.get();
        if (host != null) host.setLoading(false);
    }
}
