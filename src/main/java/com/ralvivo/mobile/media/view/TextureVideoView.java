/*
 * Gives a TextureView the same sizing as SurfaceVideoView: the setters store the video size or
 * resize mode and request a layout, and onMeasure takes its size from SurfaceVideoView.fit.
 */
package com.ralvivo.mobile.media.view;

import android.content.Context;
import android.view.TextureView;

/**
 * TextureView the player renders into, sized like SurfaceVideoView.
 */
public class TextureVideoView extends TextureView {
    private int videoWidth, videoHeight, resizeMode;

    public TextureVideoView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // fit is static and package-private, so sharing it works only while both views stay in
        // this package.
        int[] size = SurfaceVideoView.fit(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight, resizeMode);
        setMeasuredDimension(size[0], size[1]);
    }
}
