package com.ralvivo.mobile.player.PlayerView;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * Receives a channel logo loaded by IconLoader and puts it on the control overlay.
 */
public class IconLoadCallback {
    private final WeakReference<PlayControlView> viewRef;
    private final String url;

    public IconLoadCallback(PlayControlView view, String url) {
        viewRef = new WeakReference<>(view);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void onIconLoaded(Drawable icon) {
        PlayControlView view = viewRef.get();
        if (view != null) view.setLogo(icon);
    }
}
