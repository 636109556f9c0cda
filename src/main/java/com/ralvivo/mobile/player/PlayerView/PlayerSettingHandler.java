package com.ralvivo.mobile.player.PlayerView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.media.view.SurfaceVideoView;
import com.ralvivo.mobile.media.view.TextureVideoView;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.PlayerSettingDialog;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;

/**
 * Closes the PlayerSettingDialog, resumes playback and applies what the user picked to the
 * PlayerView. A new quality is kept as the user's choice (AppUtil.pickPlayInfo picks it from the new play
 * addresses) and goes to the screen's BitstreamClickListener when it has one (it asks the server
 * again), otherwise its URL is played directly.
 */
class PlayerSettingHandler implements PlayerSettingDialog.PlayerSettingListener {
    private final PlayerView host;

    PlayerSettingHandler(PlayerView host) {
        this.host = host;
    }

    @Override
    public void onQualitySelected(ElementPlayInfo playInfo, boolean isVip, int pos) {
        if (isVip) {
            if (host.settingDialog != null) host.settingDialog.dismiss();
            host.playControlView.showMessage(R.string.player_quality_locked, 20480);
            return;
        }
        close();
        host.selectedSetting = pos;
        UserSession.setChosenQuality(playInfo.playUrl);
        if (host.bitstreamClickListener != null) {
            host.bitstreamClickListener.onBitrateChanged(playInfo.playUrl);
        } else {
            long position = host.getPosition();
            host.reloadSource(playInfo.playUrl);
            PlayerView.seekToMs(host, position);
        }
    }

    @Override
    public void onTrackSelected(ElementContentInfo.VideoInfo track) {
        close();
        if (host.trackSelector != null) {
            host.trackSelector.setParameters(host.trackSelector.buildUponParameters()
                    .setPreferredAudioLanguage(track.trackSn));
        }
    }

    @Override
    public void onSubtitleSelected(ElementContentInfo.VideoInfo subtitle) {
        close();
        if (host.mediaUrl != null) {
            long position = host.getPosition();
            host.openMedia(host.mediaUrl, !subtitle.url.isEmpty(), subtitle.url);
            PlayerView.seekToMs(host, position);
        }
    }

    @Override
    public void onSizeSelected(int sizeValue) {
        close();
        host.resizeMode = sizeValue;
        if (host.videoView instanceof SurfaceVideoView) {
            ((SurfaceVideoView) host.videoView).setResizeMode(sizeValue);
        } else if (host.videoView instanceof TextureVideoView) {
            ((TextureVideoView) host.videoView).setResizeMode(sizeValue);
        }
    }

    private void close() {
        if (host.settingDialog != null) host.settingDialog.dismiss();
        host.resumeAfterPause();
    }
}
