package com.ralvivo.mobile.media.callback;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Player and host-activity events of the ad player (PlayerAdView).
 */
public interface AdPlayerCallback {
    void onPlayerReady();

    void onAdFinished();

    void onPlayerError(ExoPlaybackException e);

    void onHostResume();

    void onHostPause();
}
