package com.ralvivo.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Shows a 0-10 rating as five stars (each star two points, filled in part for a fraction) and
 * the number after them.
 */
public class RatingBarX extends LinearLayout {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float size;
    private float rating;

    public RatingBarX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        size = 14 * getResources().getDisplayMetrics().density;
        paint.setTextSize(size * 0.9f);
        float r = size / 2, inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = r + (float) (radius * Math.cos(angle)), y = r + (float) (radius * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    public void setRatingValue(float rating) {
        this.rating = Math.max(0, Math.min(10, rating));
        requestLayout();
        invalidate();
    }

    private String label() {
        return String.format(Locale.US, "%.1f", rating);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (STARS * size + size / 2 + paint.measureText(label())) + getPaddingLeft() + getPaddingRight();
        int height = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        float filled = rating / 2;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(Color.GRAY);
            canvas.drawPath(star, paint);
            float part = Math.max(0, Math.min(1, filled - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(0, 0, size * part, size);
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
            canvas.translate(size, 0);
        }
        paint.setColor(0xFFFFB400);
        canvas.drawText(label(), size / 2, size * 0.85f, paint);
        canvas.restore();
    }
}
