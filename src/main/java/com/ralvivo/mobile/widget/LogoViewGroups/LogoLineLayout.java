/*
 * A LinearLayout that paints a theme-coloured logo near the bottom-left of the screen, beneath its
 * children. When no bitmap is held or the theme reported by UserSession has changed, onDraw reads
 * the pink logo's full width. It then decodes the current theme's logo at one third size and
 * builds a matrix that scales it to 524 dp wide and shifts it by the margins before drawing it.
 * After drawing, the bitmap is recycled and dropped, so the next draw decodes again.
 */
package com.ralvivo.mobile.widget.LogoViewGroups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralvivo.mobile.util.AppUtil;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;

public class LogoLineLayout extends LinearLayout {


    public LogoLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Created once and reused for every logo draw.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    private Bitmap logoBitmap;
    /**
     * Full-size pixel width of the pink logo, taken from a bounds-only decode and used as the base
     * for scale.
     */
    private int bgWidth;
    private float scale;
    private Matrix matrix;
    private int bottomMargin, leftMargin;
    /**
     * Theme seen at the last decode; a different value from UserSession forces the matching logo
     * to load.
     */
    private int themeMode = UserSession.getThemeStyle();

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            int currentTheme = UserSession.getThemeStyle();
            if (logoBitmap == null || themeMode != currentTheme) {
                themeMode = currentTheme;
                BitmapFactory.Options o = new BitmapFactory.Options();
                // In bounds-only mode decodeResource returns no bitmap, so bgWidth is read from
                // o.outWidth.
                o.inJustDecodeBounds = true;
                Bitmap logoTemp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_logo_pink, o);
                bgWidth = o.outWidth;
                bottomMargin = AppUtil.dpToPx(getContext(), 30);
                leftMargin = AppUtil.dpToPx(getContext(), 70);
                // The second pass decodes at one third of each dimension in 16-bit colour; the
                // matrix multiplies by 3 to undo the subsampling.
                o.inSampleSize = 3;
                o.inJustDecodeBounds = false;
                o.inPreferredConfig = Bitmap.Config.RGB_565;
                // Theme values 1, 2 and 3 choose pink, blue and dark; any other value decodes
                // nothing here.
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
                // Target drawn width, 524 dp in pixels, for example 1572 px at a density of 3.
                int dpi = AppUtil.dpToPx(getContext(), 524);
                if (dpi > bgWidth) {
                    // A zero width from the bounds pass would make the scale infinite;
                    // substituting dpi gives a scale of 1.
                    if (bgWidth == 0) {
                        bgWidth = dpi;
                    }
                    // Float division: dpi 1572 and bgWidth 700 give a scale of 2.25.
                    scale = (float) dpi / bgWidth;
                    matrix = new Matrix();
                    // A 700 px logo decodes at about 233 px, and 233 × 3 × 2.25 draws about 1573
                    // px wide, matching dpi.
                    matrix.postScale(3 * scale, 3 * scale);
                } else {
                    scale = (float) dpi / bgWidth;
                    matrix = new Matrix();
                    matrix.postScale(3 * scale, 3 * scale);
                }
                // The top lands dpi plus bottomMargin above the screen height, for example 2340 −
                // 1572 − 90 = 678 px at density 3.
                matrix.postTranslate(leftMargin, screenHeight - dpi - bottomMargin);
                if (matrix != null && logoBitmap != null && paint != null) {
                    canvas.drawBitmap(logoBitmap, matrix, paint);
                }
            }
            // Freeing the pixels right after drawing keeps no large bitmap between frames.
            if (logoBitmap != null && !logoBitmap.isRecycled()) {
                logoBitmap.recycle();
                logoBitmap = null;
            }
        } catch (Exception ex) {
        }
    }
}
