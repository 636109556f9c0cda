package com.ralvivo.mobile.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvivo.mobile.player.PlayerView.IconLoadCallback;

/**
 * Loads icons (menu and channel logos) through Glide's caches.
 */
public class IconLoader {

    /**
     * Fetches the image into the caches, so that it shows at once when it is first needed.
     */
    public void preload(String url, Context context) {
        if (url != null && !url.isEmpty()) {
            Glide.with(context).load(url).preload();
        }
    }

    /**
     * Loads the logo at the callback's address for the named item and hands it to the callback on
     * the main thread.
     */
    public void load(String name, Context context, IconLoadCallback callback) {
        String url = callback.getUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onIconLoaded(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
