/*
 * Callbacks PlayerEventListener invokes per main-player state; onPlayerReady also fires whenever
 * playing resumes.
 */
package com.ralvivo.mobile.media.callback;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Player states, as PlayerEventListener reports them.
 */
public interface PlaybackCallbacks {
    void onIdle();

    void onBuffering();

    void onPlayerReady();

    void onPlaybackEnded();

    void onPlayerError(ExoPlaybackException error);
}
