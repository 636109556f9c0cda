/*
 * Draws a heart-shaped favourite toggle and keeps its checked state. A tap goes through
 * setChecked, which acts only when the value differs and then notifies the listener. updateChecked
 * is the silent step both paths share: it stores the flag, mirrors it into the view's selected
 * state and requests a redraw. onDraw rebuilds the heart from the current size on every pass, so
 * the shape follows whatever size the parent grants.
 */
package com.ralvivo.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The favourite toggle: a heart, filled red when checked and outlined grey when not. A tap flips
 * it and tells the listener; updateChecked sets the state without telling anyone.
 */
public class CollectView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CollectView collectView, boolean isChecked);
    }

    public CollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        // The stroke is 2dp; onDraw also insets the shape by twice this width so the outline is
        // not clipped at the edges.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Routing the tap through setChecked, not updateChecked, is what makes a tap notify the
        // listener.
        setOnClickListener(v -> setChecked(!checked));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value again does nothing, so the listener never hears of a change that
        // did not happen.
        if (this.checked == checked) return;
        updateChecked(checked);
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    public void updateChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 28dp square; resolveSize lets an exact or at-most size from the parent take
        // precedence.
        int side = Math.round(28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), pad = paint.getStrokeWidth() * 2;
        heart.reset();
        // The heart starts at the bottom tip and meets itself at the notch (w/2, h/3); the two
        // curves mirror each other around x = w/2. At 84x84 with pad 12, the tip is (42,72) and
        // the notch is (42,28).
        heart.moveTo(w / 2, h - pad);
        heart.cubicTo(pad - w / 4, h / 2, w / 4, pad - h / 4, w / 2, h / 3);
        heart.cubicTo(w * 3 / 4, pad - h / 4, w + w / 4 - pad, h / 2, w / 2, h - pad);
        heart.close();
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? Color.RED : Color.GRAY);
        canvas.drawPath(heart, paint);
    }
}
