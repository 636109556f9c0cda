package com.ralvivo.mobile.fragment;

import com.ralvivo.mobile.player.PlayerView.PlayerView;

/**
 * A live playback error shows the player's error state and keeps the failed URL from restarting
 * on resume (LiveParentFragment.onPlayerError).
 */
public class PlayerErrorListener implements PlayerView.ErrorListener {
    private final LiveParentFragment fragment;

    public PlayerErrorListener(LiveParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        fragment.onPlayerError();
    }
}
