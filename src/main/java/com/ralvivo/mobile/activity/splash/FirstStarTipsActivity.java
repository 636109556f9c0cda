/*
 * Shows a first-launch guide of five image pages with a row of dot indicators, then moves to
 * HomeActivity once the user swipes past the last image. A sixth, plain white page is appended
 * after the dots are built, so it has no dot, and dragging from the last image toward it triggers
 * the move home. shouldNavigateHome makes that move fire once, even though onPageScrolled is
 * called many times during one drag. The "firstOpen" flag is stored as false during onCreate. The
 * back key is swallowed, so swiping is the only way out.
 */
package com.ralvivo.mobile.activity.splash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvivo.mobile.util.AppUtil;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.adapter.activity.GuidePagerAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class FirstStarTipsActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.point_parent)
    LinearLayout pointParent;

    private GuidePagerAdapter pagerAdapter;

    /**
     * Set to false just before HomeActivity starts, so later scroll callbacks in the same drag
     * don't start it again.
     */
    private boolean shouldNavigateHome = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_star_tips;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // With the layout flags and transparent color below, this lets content draw beneath a
        // transparent status bar.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        View decorView = w.getDecorView();
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the insets steady when system bars change.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
        ArrayList<Integer> pages = new ArrayList<>();
        pages.add(R.drawable.first_ad_0);
        pages.add(R.drawable.first_ad_01);
        pages.add(R.drawable.first_ad_02);
        pages.add(R.drawable.first_ad_03);
        pages.add(R.drawable.first_ad_04);
        // Adds one dot per image page, each with a 6 dp left margin. Only the first dot starts
        // selected, matching the pager's first page.
        for (int i = 0; i < pages.size(); i++) {
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtil.dpToPx(this, 6), 0, 0, 0);
            image.setLayoutParams(params);
            image.setImageResource(i == 0 ? R.drawable.view_pager_select : R.drawable.view_pager_un_select);
            pointParent.addView(image);
        }

        // Added after the loop so the white page gets no dot. pages now holds six entries, with
        // the images at indexes 0 to 4.
        pages.add(R.color.white);
        pagerAdapter = new GuidePagerAdapter(this, pages);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With six pages, pages.size() - 2 is 4, the last image. position stays 4 while
                // page 5 is partly shown, so positionOffsetPixels > 0 means the user is dragging
                // from the last image toward the white page.
                if (position == pages.size() - 2 && positionOffsetPixels > 0 && shouldNavigateHome) {
                    shouldNavigateHome = false;
                    Intent intent = new Intent(FirstStarTipsActivity.this, HomeActivity.class);
                    intent.putExtra("stateChange", true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // An index beyond the dot count, such as the white page at 5, leaves every dot
                // unselected.
                for (int i = 0; i < pointParent.getChildCount(); i++) {
                    ImageView indicator = (ImageView) pointParent.getChildAt(i);
                    indicator.setImageResource(position == i ? R.drawable.view_pager_select : R.drawable.view_pager_un_select);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to three pages on each side alive, so neighboring images are not rebuilt on
        // each swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        // Written in onCreate, before the user has gone through the guide.
        Hawk.put("firstOpen", false);
    }

    @Override
    public void finish() {
        super.finish();
        // Fades this screen out instead of using the default exit animation. It also applies to
        // the finish that follows starting HomeActivity.
        overridePendingTransition(0, R.anim.anim_alpha_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back press keeps the user in the guide.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
