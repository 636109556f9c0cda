/*
 * Shows a list of images full screen in a swipeable pager with a "current/total" counter. The
 * constructor inflates the layout, binds the pager and counter to this object, and wraps the view
 * in a separate inner BaseDialog. show and dismissDialog act on that inner dialog rather than on
 * this object's own window. showImages fills the pager and returns this for chaining, and tapping
 * any image dismisses the inner dialog.
 */
package com.ralvivo.mobile.widget.Dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvivo.mobile.adapter.activity.ImagePagerAdapter;
import com.ralvivo.mobile.android.R;

import java.util.List;

public class ScreenShortDialog extends BaseDialog {
    /**
     * The dialog that is actually displayed; this object holds the bound views and the show and
     * dismiss logic for it.
     */
    private final BaseDialog dialog;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.image_position)
    TextView imagePosition;

    @Override
    public void show() {
        // Skipping a dialog that is already visible avoids re-running the focus flags and UI flags
        // on it.
        if (dialog != null && !dialog.isShowing()) {
            // Show without focus so the immersive flags are kept, then make it focusable again
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            // Hides the status and navigation bars and lays content out beneath them;
            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public ScreenShortDialog(Context context) {
        super(context);
        // Inflated with no parent because the view is handed to BaseDialog below as its content;
        // the lint warning about a null root is suppressed.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_screenshort, null);
        // Binding must come before showImages, which uses viewPager and imagePosition.
        ButterKnife.bind(this, view);
        dialog = new BaseDialog(context, view);
        // Clearing both flags leaves the window focusable and able to work with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Replaced on each showImages call.
     */
    ImagePagerAdapter adapter;

    /**
     * position is a zero-based page index; chain it as new ScreenShortDialog(ctx).showImages(list,
     * 2).show().
     */
    public ScreenShortDialog showImages(final List<String> lstImage, int position) {
        adapter = new ImagePagerAdapter(lstImage, new ImagePagerAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int target) {
                // A tap on any image closes the viewer; the page index passed in is not used.
                ScreenShortDialog.this.dismissDialog();
            }
        });
        viewPager.setAdapter(adapter);

        // Keeps the "current/total" counter in sync with the visible page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pageNumber) {
                // pageNumber is zero-based, so the first of five images reads 1/5.
                imagePosition.setText((pageNumber + 1) + "/" + lstImage.size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        // Set directly because onPageSelected does not fire when the requested page is already
        // current, for example position 0 on a new adapter.
        imagePosition.setText((viewPager.getCurrentItem() + 1) + "/" + lstImage.size());
        return this;
    }
}
