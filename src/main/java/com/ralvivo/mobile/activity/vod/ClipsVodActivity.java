/*
 * Plays a single clip in landscape. onCreate reads assetId from the intent and asks
 * ClipsVodPresenter for play info. onPlayInfoLoaded then picks a play URL, sets the sign code,
 * encryption type and optional DRM licence URL on the player, and starts playback. The activity
 * finishes when the clip ends. A pause releases the player, and an error or stop resets playback.
 */
package com.ralvivo.mobile.activity.vod;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.ralvivo.mobile.util.AppUtil;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.VideoBaseActivity;
import com.ralvivo.mobile.player.PlayerView.PlayerView;
import com.ralvivo.mobile.presenter.activity.ClipsVodPresenter;
import com.ralvivo.mobile.view.activity.VodView;
import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

public class ClipsVodActivity extends VideoBaseActivity implements VodView {
    private String signCode, encryptionType, drmLicenseUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clips_vod;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ClipsVodPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Intent intent = getIntent();
        String assetId = intent.getStringExtra("assetId");
        playerView.setStreamType("CLIPS");
        ((ClipsVodPresenter)presenter).loadPlayInfo(assetId);
        // A null orientation listener keeps the player from reacting to device rotation, which
        // fits the fixed landscape orientation.
        playerView.setOrientationListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenHelper.restoreScreen();
    }

    @Override
    public void onPlayInfoLoaded(ReturnDefaultElement vodDetails) {
        ArrayList<ElementPlayInfo> playUrlList = vodDetails.playUrlList;
        // With no play URLs the player is never set up.
        if(playUrlList == null || playUrlList.isEmpty()) return;
        ElementPlayInfo playInfo = AppUtil.pickPlayInfo(playUrlList);
        for (int i = 0; i < playUrlList.size(); i++) {
            ElementPlayInfo playInfoItem = playUrlList.get(i);
            // The loop finds the list entry whose URL matches the chosen one, ignoring case, and
            // takes its signCode. With no match, signCode stays null.
            if (playInfoItem.playUrl.equalsIgnoreCase(playInfo.playUrl)) {
                signCode = playInfoItem.signCode;
                // aes128 is the default encryption and is replaced below whenever drmCode is
                // non-empty.
                encryptionType = "aes128";
                break;
            }
        }
        if(!vodDetails.drmCode.isEmpty()) {
            if(vodDetails.drmCode.equalsIgnoreCase("drm")) {
                // The licence URL is the auth URL with the token appended. It is built only when
                // drmCode is "drm", ignoring case.
                drmLicenseUrl = vodDetails.drmAuthUrl + vodDetails.drmToken;
            }
            encryptionType = vodDetails.drmCode;
        }
        // drmLicenseUrl is still null here unless the "drm" branch ran.
        playerView.setMediaSource(drmLicenseUrl, encryptionType, signCode);
        playerView.openUrl(playInfo.playUrl);
        playerView.resumePlayer();
        // The listener is set only after playback has started.
        playerView.setVodPlayEndListener(new PlayerView.VodPlayEndListener() {
            @Override
            public void onVodEnd() {
                ClipsVodActivity.this.finish();
            }
        });
    }

    @Override
    public void onPlayerPaused() {
        // A pause releases the player view instead of only pausing it.
        playerView.releasePlayerView();
    }

    @Override
    public void onPlayError() {
        Log.e(">>>>", "error");
        // Errors are only logged and playback is reset. There is no retry or message to the user.
        playerView.resetPlayback();
    }

    @Override
    public void onPlaybackStopped() {
        playerView.resetPlayback();
    }
}
