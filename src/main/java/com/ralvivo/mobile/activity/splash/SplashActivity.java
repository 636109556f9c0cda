/*
 * Runs the launch screen. It checks connectivity, asks SplashPresenter for a start-up ad and,
 * after a delay, for menu data. onStartAdLoaded stores the ad info, and only once Glide delivers
 * the image does it clear adUnavailable. onMenuInfoLoaded reads that flag: if the ad image is not
 * ready, the splash finishes; otherwise it shows the ad with a countdown of the ad's duration
 * handled by SplashSkipCallback. The back key is swallowed throughout.
 */
package com.ralvivo.mobile.activity.splash;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralvivo.mobile.util.AppUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvivo.mobile.activity.home.NetWorkErrorActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.SplashPresenter;
import com.ralvivo.mobile.util.CountdownHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.activity.SplashView;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ElementStartAnnimationInfo;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.start_ad)
    ImageView startAd;
    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.ad_parent)
    View adParent;

    /**
     * Disposed when the countdown text is tapped.
     */
    io.reactivex.disposables.Disposable adTimer;

    private ElementStartAnnimationInfo adStartInfo;

    /**
     * Starts true and becomes false only once the ad image is ready, so an ad image that is
     * missing or not ready in time means no ad page.
     */
    boolean adUnavailable = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_alpha_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检测网络是否连通
        if (!AppUtil.isNetworkConnected(this)) {
            // With no connection, the error screen opens with no transition and the splash closes
            // before any loading starts.
            startActivity(new Intent(this, NetWorkErrorActivity.class));
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        // The window background shows the logo while data loads, and onResume sets it again.
        getWindow().setBackgroundDrawableResource(R.drawable.star_logo);
        ((SplashPresenter) presenter).loadStartAd();
        // Menu info is requested only after this delay, and the ad state at the moment it arrives
        // decides whether an ad is shown.
        CountdownHelper.runDelayed(1, this, () -> ((SplashPresenter) presenter).loadMenuInfo());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setBackgroundDrawableResource(R.drawable.star_logo);
    }

    /**
     * A tap on the countdown skips the ad: the countdown stops and the splash ends as at its end.
     */
    @OnClick(R.id.time)
    void onTimeSkipClick() {
        adTimer.dispose();
        new SplashSkipCallback(this).onFinish();
    }

    @Override
    public void showNetworkError() {
        // Unlike the check in onCreate, this opens the error screen without finishing the splash.
        startActivity(new Intent(this, NetWorkErrorActivity.class));
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAdLoadFailed() {
        // If the connection is also gone, the splash finishes here. Otherwise it waits for menu
        // info, which then finishes it because no ad is available.
        adUnavailable = true;
        // 检测网络是否连通
        if (!AppUtil.isNetworkConnected(SplashActivity.this)) {
            finish();
        }
    }

    @Override
    public void onMenuInfoLoaded(ArrayList<ElementMenuInfo> menuInfos) {
        // The guide starts before the ad decision, so on a first open it is launched whatever the
        // ad state.
        if (UserSession.isFirstOpen()) {
            startActivity(new Intent(this, FirstStarTipsActivity.class));
        }
        if (adUnavailable) {
            finish();
            return;
        }
        // 显示最后的广告页面
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
        adParent.setVisibility(View.VISIBLE);
        adParent.startAnimation(anim);
        // Without loaded ad info, the countdown falls back to a duration of 5.
        if (adStartInfo == null) {
            adStartInfo = new ElementStartAnnimationInfo();
            adStartInfo.duration = 5;
        }
        // SplashSkipCallback gets the end of the countdown, and onTimeSkipClick calls onFinish on
        // a new SplashSkipCallback when the text is tapped.
        CountdownHelper.startCountdown(adStartInfo.duration, this, new SplashSkipCallback(this));
    }

    @Override
    public void onStartAdLoaded(ElementStartAnnimationInfo info) {
        adStartInfo = info;
        // Keeps the memory cache on, caches the original downloaded data on disk, and gives this
        // request IMMEDIATE priority.
        RequestOptions options = new RequestOptions().skipMemoryCache(false)
                .priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(this).load(info.url).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                startAd.setImageDrawable(resource);
                // This is the only place the ad becomes available, so a load that never completes
                // leaves adUnavailable true.
                adUnavailable = false;
            }
        });
    }
}
