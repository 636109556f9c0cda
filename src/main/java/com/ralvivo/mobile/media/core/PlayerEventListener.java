package com.ralvivo.mobile.media.core;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.ralvivo.mobile.media.callback.AdPlayerCallback;
import com.ralvivo.mobile.media.callback.PlaybackCallbacks;

import java.lang.ref.WeakReference;

/**
 * Hands the player's state changes to the main player (PlaybackCallbacks) or to the ad player
 * (AdPlayerCallback). The host is held weakly.
 */
public class PlayerEventListener implements Player.EventListener {
    private final WeakReference<PlaybackCallbacks> playbackRef;
    private final WeakReference<AdPlayerCallback> adRef;

    public PlayerEventListener(PlaybackCallbacks host) {
        playbackRef = new WeakReference<>(host);
        adRef = new WeakReference<>(null);
    }

    public PlayerEventListener(AdPlayerCallback host) {
        playbackRef = new WeakReference<>(null);
        adRef = new WeakReference<>(host);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        PlaybackCallbacks playback = playbackRef.get();
        AdPlayerCallback ad = adRef.get();
        switch (state) {
            case Player.STATE_IDLE:
                if (playback != null) playback.onIdle();
                break;
            case Player.STATE_BUFFERING:
                if (playback != null) playback.onBuffering();
                break;
            case Player.STATE_READY:
                if (playback != null) playback.onPlayerReady();
                if (ad != null) ad.onPlayerReady();
                break;
            case Player.STATE_ENDED:
                if (playback != null) playback.onPlaybackEnded();
                if (ad != null) ad.onAdFinished();
                break;
        }
    }

    /**
     * A player that starts playing again (after a pause) is ready again: a resume brings no new
     * READY state, and the main player restarts its progress loop here.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        PlaybackCallbacks playback = playbackRef.get();
        AdPlayerCallback ad = adRef.get();
        if (isPlaying && playback != null) playback.onPlayerReady();
        if (isPlaying && ad != null) ad.onPlayerReady();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        PlaybackCallbacks playback = playbackRef.get();
        AdPlayerCallback ad = adRef.get();
        if (playback != null) playback.onPlayerError(error);
        if (ad != null) ad.onPlayerError(error);
    }
}
