package com.ralvivo.mobile.media.widget;

import android.content.Context;

import com.ralvivo.mobile.media.view.TextureVideoView;

/**
 * The ad player's render target: a TextureVideoView keeping the ad's own ratio.
 */
public class PlayerVideoView extends TextureVideoView {
    public PlayerVideoView(Context context) {
        super(context);
    }
}
