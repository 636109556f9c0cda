/*
 * Starts and stops an animated drawable as the view's effective visibility changes. Each lifecycle
 * hook passes isShown() to runAnimation; isShown is true only while the view is attached and it
 * and all its ancestors are visible. Leaving the window always stops the animation.
 */
package com.ralvivo.mobile.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The "now playing" marker: runs its animated image while it is shown and stops it while hidden.
 */
public class GifView extends AppCompatImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so isShown is used rather than the visibility argument.
        runAnimation(isShown());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        runAnimation(isShown());
    }

    @Override
    protected void onDetachedFromWindow() {
        runAnimation(false);
        super.onDetachedFromWindow();
    }

    private void runAnimation(boolean run) {
        Drawable drawable = getDrawable();
        // A null or non-animated drawable fails the instanceof check and is left alone.
        if (!(drawable instanceof Animatable)) return;
        Animatable animatable = (Animatable) drawable;
        // The isRunning checks avoid restarting an animation that is already running.
        if (run && !animatable.isRunning()) animatable.start();
        else if (!run && animatable.isRunning()) animatable.stop();
    }
}
