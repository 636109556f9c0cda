package com.ralvivo.mobile.fragment;

import com.ralvivo.mobile.manager.play.PlayRecordManager;
import com.ralvivo.mobile.player.PlayerView.PlayerView;

/**
 * Pausing live playback reports the time watched so far; resuming resumes the player through
 * LiveParentFragment.onPlayerResume.
 */
public class PlayerPauseListener implements PlayerView.PauseListener {
    private final LiveParentFragment fragment;

    public PlayerPauseListener(LiveParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayPause(boolean paused) {
        if (paused) {
            PlayRecordManager.getInstance().report();
        } else {
            fragment.onPlayerResume();
        }
    }
}
