package com.ralvivo.mobile.player.PlayerView;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

/**
 * The main player's renderers: the platform decoders, falling back to the next decoder when one
 * fails to initialise.
 */
public class PlayerRenderersFactory extends DefaultRenderersFactory {
    public PlayerRenderersFactory(Context context) {
        super(context);
        setEnableDecoderFallback(true);
    }
}
