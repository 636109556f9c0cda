package com.ralvivo.mobile.media.callback;

/**
 * Buttons of the player's control overlay.
 */
public interface PlayControlCallback {
    /**
     * @param trying true when the user pauses a playing video, false when they start it again.
     */
    void onPlayPause(boolean trying);

    /**
     * @param type       20480 buy the content, 24576 retry
     * @param streamType the stream type the overlay shows
     */
    void onButtonClick(int type, String streamType);
}
