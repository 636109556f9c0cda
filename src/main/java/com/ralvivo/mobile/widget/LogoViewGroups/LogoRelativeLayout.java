/*
 * A RelativeLayout that draws a logo matching the current theme near the bottom-left of the
 * screen, beneath its children. Whenever it holds no bitmap or UserSession reports a new theme,
 * onDraw measures the pink logo's full width, then decodes the theme's logo subsampled by 3. A
 * matrix scales the logo to a width of 524 dp and offsets it by fixed dp margins before it is
 * drawn. The bitmap is then recycled and cleared, so the following draw decodes it afresh.
 */
package com.ralvivo.mobile.widget.LogoViewGroups;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralvivo.mobile.util.AppUtil;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;

public class LogoRelativeLayout extends RelativeLayout {


    public LogoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * One paint object shared by all logo draws.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    private Bitmap logoBitmap;
    /**
     * Unsampled width of the pink logo in pixels; the denominator of scale.
     */
    private int bgWidth;
    private float scale;
    private Matrix matrix;
    private int bottomMargin, leftMargin;
    /**
     * Theme recorded at the last decode; a change triggers loading the other logo.
     */
    private int themeMode = UserSession.getThemeStyle();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int currentTheme = UserSession.getThemeStyle();
            if (logoBitmap == null || themeMode != currentTheme) {
                themeMode = currentTheme;
                BitmapFactory.Options o = new BitmapFactory.Options();
                // Bounds-only decoding returns null but fills o.outWidth with the image width.
                o.inJustDecodeBounds = true;
                Bitmap logoTemp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_logo_pink, o);
                bgWidth = o.outWidth;
                bottomMargin = AppUtil.dpToPx(getContext(), 30);
                leftMargin = AppUtil.dpToPx(getContext(), 70);
                // A sample size of 3 keeps a third of each dimension; RGB_565 halves the bytes per
                // pixel compared with ARGB_8888.
                o.inSampleSize = 3;
                o.inJustDecodeBounds = false;
                o.inPreferredConfig = Bitmap.Config.RGB_565;
                // Themes 1, 2 and 3 map to pink, blue and dark logos; other values leave
                // logoBitmap unset.
                switch (UserSession.getThemeStyle()) {
                    case 1:
                        logoTemp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_logo_pink, o);
                        logoBitmap = logoTemp;
                        break;
                    case 2:
                        logoTemp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_logo_blue, o);
                        logoBitmap = logoTemp;
                        break;
                    case 3:
                        logoTemp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_logo_dark, o);
                        logoBitmap = logoTemp;
                        break;
                    default:
                        break;
                }
                AppUtil.logDisplayMetrics(getContext());
                int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                // 524 dp converted to pixels, for example 1048 px at a density of 2.
                int dpi = AppUtil.dpToPx(getContext(), 524);
                if (dpi > bgWidth) {
                    // With a zero width the division would give infinity; using dpi instead yields
                    // a scale of 1.
                    if (bgWidth == 0) {
                        bgWidth = dpi;
                    }
                    // Float division keeps the fraction: 1572 / 700 gives about 2.25.
                    scale = (float) dpi / bgWidth;
                    matrix = new Matrix();
                    // The factor 3 cancels the subsampling: a 700 px logo decodes near 233 px and
                    // 233 × 3 × 2.25 is close to 1572.
                    matrix.postScale(3 * scale, 3 * scale);
                } else {
                    scale = (float) dpi / bgWidth;
                    matrix = new Matrix();
                    matrix.postScale(3 * scale, 3 * scale);
                }
                // At density 2 with a 1600 px screen, the top is 1600 − 1048 − 60 = 492 px and the
                // left edge is 140 px.
                matrix.postTranslate(leftMargin, screenHeight - dpi - bottomMargin);
                if (matrix != null && logoBitmap != null && paint != null) {
                    canvas.drawBitmap(logoBitmap, matrix, paint);
                }
            }
            // Recycling right after the draw keeps the decoded pixels from lingering in memory.
            if (logoBitmap != null && !logoBitmap.isRecycled()) {
                logoBitmap.recycle();
                logoBitmap = null;
            }
        } catch (Exception ex) {
        }
    }
}
