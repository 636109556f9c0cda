package com.ralvivo.mobile.media.callback;

/**
 * Gestures that PlayerBridge reads from the control overlay.
 */
public interface PlayerControlListener {

    /**
     * The order is the contract: PlayerView switches on ordinal().
     */
    enum ControlAction {
        SEEK_BACK, PLAY_PAUSE, SEEK_FORWARD
    }

    void onGestureAction(ControlAction action);

    void onSingleTap();

    void onSeeking(long position, long tryingPosition);

    void onGestureEnd();

    void onAction(ControlAction action);

    /**
     * @param amount the new volume, 0 to 1
     */
    void onVolumeSlide(float amount);

    /**
     * @param amount the new window brightness, 0 to 1
     */
    void onBrightnessSlide(float amount);

    /**
     * @param start    true when a seek was dragged and must be applied
     * @param position the target position in ms
     */
    void onSeekEnd(boolean start, float position);
}
