package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ReturnDefaultElement;

/**
 * ClipsVodActivity as its presenter and player see it.
 */
public interface VodView {
    /**
     * The play URLs of the clip.
     */
    void onPlayInfoLoaded(ReturnDefaultElement vodDetails);

    void onPlayerPaused();

    void onPlayError();

    void onPlaybackStopped();
}
