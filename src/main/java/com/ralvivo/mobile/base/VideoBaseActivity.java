/*
 * Base for player screens. It finds the main player view and an optional ad player view in the
 * layout and forwards pause, resume, back key and teardown to them. Configuration changes are sent
 * to both views 50 ms later, after the screen helper refreshes. The window is marked secure, so
 * its content is kept out of screenshots and non-secure displays. Keep-screen-on is added on every
 * resume and cleared in onDestroy.
 */
package com.ralvivo.mobile.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.helper.screen.OrientationListener;
import com.ralvivo.mobile.helper.screen.PlayerScreenHelper;
import com.ralvivo.mobile.util.LocaleHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.player.AdPlayerView.PlayerAdView;
import com.ralvivo.mobile.player.PlayerView.PlayerView;

public abstract class VideoBaseActivity<V, T extends BasePresenter<V>> extends BaseActivity<V, T> {

    /**
     * The layout must contain a view with id player_view; onCreate, onPause and onResume call it
     * without a null check.
     */
    public PlayerView playerView;
    public PlayerAdView playerAdView;

    protected PlayerScreenHelper screenHelper;

    protected OrientationListener orientationListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        screenHelper.refresh();
        // The player views get the new configuration 50 ms later on the main thread, after
        // screenHelper.refresh has already run.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerView.onConfigurationChanged(newConfig);
                if (playerAdView != null)
                    playerAdView.onConfigurationChanged(newConfig);
            }
        }, 50);

        // The locale is applied again because a configuration change can carry a different locale
        // than the saved language.
        LocaleHelper.updateLocale(this, UserSession.getLanguage());
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = findViewById(R.id.player_view);
        orientationListener = new OrientationListener(this);
        playerView.getPlayControlView();

        playerAdView = findViewById(R.id.player_view_ad);

        screenHelper = new PlayerScreenHelper(this);
        playerView.setOrientationListener(orientationListener);

        if (playerView == null) {
            new Throwable(new NullPointerException("if extends VideoBaseActivity you must should had playerView in your xml"));
        }

        if (playerAdView == null) {
            new Throwable(new NullPointerException("if extends VideoBaseActivity you must should had playerViewAd in your xml"));
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    @Override
    protected void onDestroy() {
        // Both players are released before super.onDestroy clears the presenter's references.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (playerView != null)
            playerView.releaseAll();

        if (playerAdView != null)
            playerAdView.release(true);

        super.onDestroy();

        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The main player may consume the back key first, then the ad view; only if neither does
        // is the activity finished. After finish, the call still falls through to super.onKeyDown,
        // which finishes again for the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (playerView != null) {
                if (playerView.handleBackPress())
                    return true;
            }

            if (playerAdView != null) {
                if (playerAdView.handleBackPressed())
                    return true;
            }

            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        playerView.pausePlayback();

        if (playerAdView != null) {
            playerAdView.suspend();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenHelper.refresh();
        // When there is an ad view, the main player resumes only if the ad is not playing, so the
        // two never play at once after a resume.
        if (playerAdView == null) {
            playerView.resumeAfterPause();
        } else {
            if (playerAdView != null) {
                playerAdView.resume();
            }
            if (!playerAdView.isPlaybackActive()) {
                playerView.resumeAfterPause();
            }
        }
    }
}
