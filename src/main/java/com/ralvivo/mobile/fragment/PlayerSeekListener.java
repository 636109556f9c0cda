package com.ralvivo.mobile.fragment;

import com.ralvivo.mobile.manager.play.PlayRecordManager;
import com.ralvivo.mobile.player.PlayerView.PlayerView;

/**
 * A seek in the time-shift window ends one stretch of watching, so the time watched so far is
 * reported, as LiveParentFragment does before every other jump.
 */
public class PlayerSeekListener implements PlayerView.SeekListener {
    private final LiveParentFragment fragment;

    public PlayerSeekListener(LiveParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeek(long positionMs) {
        if (fragment.detailData != null) {
            PlayRecordManager.getInstance().report();
        }
    }
}
