package com.ralvivo.mobile.activity.vod;

/**
 * Listeners a video screen gives the player's control panel (PlayerView.setBackClickListener,
 * setBitstreamClickListener).
 */
public final class ControlPanel {
    private ControlPanel() {
    }

    /**
     * The panel's back button, in portrait.
     */
    public interface BackClickListener {
        void onBackClick();
    }

    /**
     * A quality was picked in the settings; the screen requests playback again.
     */
    public interface BitstreamClickListener {
        void onBitrateChanged(String bitrate);
    }
}
