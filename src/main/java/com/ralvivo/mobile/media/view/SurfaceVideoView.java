/*
 * onMeasure delegates to fit, which sizes the view from the measure specs, the last video size and
 * the resize mode; each setter stores its value and requests a new layout so the next measure uses
 * it. TextureVideoView reuses fit.
 */
package com.ralvivo.mobile.media.view;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

/**
 * SurfaceView the player renders into, sized by the screen-ratio setting: 0 the video's own
 * ratio, 1 the whole player, 4 16:9, 5 4:3.
 */
public class SurfaceVideoView extends SurfaceView {
    /**
     * The video size stays 0×0 until setVideoSize is called, and resizeMode starts at 0.
     */
    private int videoWidth, videoHeight, resizeMode;

    public SurfaceVideoView(Context context) {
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
        int[] size = fit(widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight, resizeMode);
        setMeasuredDimension(size[0], size[1]);
    }

    /**
     * The largest size inside the given space with the ratio that resizeMode asks for.
     */
    static int[] fit(int widthSpec, int heightSpec, int videoWidth, int videoHeight, int resizeMode) {
        // Only the sizes of the specs are used, whatever their modes.
        int width = View.MeasureSpec.getSize(widthSpec), height = View.MeasureSpec.getSize(heightSpec);
        float ratio;
        switch (resizeMode) {
            case 1:
                return new int[]{width, height};
            case 4:
                ratio = 16f / 9f;
                break;
            case 5:
                ratio = 4f / 3f;
                break;
            default:
                // Mode 0, and any value not listed, fills the whole space while the video size is
                // still unknown.
                if (videoWidth == 0 || videoHeight == 0) return new int[]{width, height};
                ratio = videoWidth / (float) videoHeight;
        }
        if (width == 0 || height == 0) return new int[]{width, height};
        // The space is narrowed on one side to the ratio: 1920×1200 at 16:9 is too tall, so the
        // height becomes 1080; 1920×1080 at 4:3 is too wide, so the width becomes 1440.
        if (width / (float) height > ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        return new int[]{width, height};
    }
}
