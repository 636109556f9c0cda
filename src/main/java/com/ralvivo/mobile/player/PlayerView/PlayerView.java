package com.ralvivo.mobile.player.PlayerView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.S;
import com.google.android.exoplayer2.c0.C;
import com.google.android.exoplayer2.drm.s;
import com.google.android.exoplayer2.source.I;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.source.z;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.p;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.video.o;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.vod.BuyActivity;
import com.ralvivo.mobile.activity.vod.ClipsVodActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.bean.PlayerSettingData;
import com.ralvivo.mobile.media.callback.PlayControlCallback;
import com.ralvivo.mobile.media.callback.PlaybackCallbacks;
import com.ralvivo.mobile.media.callback.PlayerControlListener;
import com.ralvivo.mobile.media.callback.PlayerControlListener.ControlAction;
import com.ralvivo.mobile.media.core.PlayRecordManager;
import com.ralvivo.mobile.media.core.PlayerBridge;
import com.ralvivo.mobile.media.core.PlayerEventListener;
import com.ralvivo.mobile.media.core.PlayerOrientationListener;
import com.ralvivo.mobile.media.core.ScreenHelper;
import com.ralvivo.mobile.media.view.SurfaceVideoView;
import com.ralvivo.mobile.media.view.TextureVideoView;
import com.ralvivo.mobile.util.IconLoader;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.EpisodesSelectDialog;
import com.ralvivo.mobile.widget.Dialogs.PlayerSettingDialog;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.io.IOException;
import java.util.List;

@SuppressLint("SourceLockedOrientationActivity")
public class PlayerView extends FrameLayout implements PlaybackCallbacks {

  /**
   * Margin for isNearEnd and the delay before hiding controls after a seek gesture.
   */
  long endThresholdMs = 1000;
  private final long seekStepMs = 10000;


  private PlayerEventListener eventListener;
  private boolean halfWatched, subtitleEnabled;
  @SuppressLint("HandlerLeak")
  Handler progressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // refresh the progress while playing
        case 1:
          // The loop stops here and only restarts through startProgressUpdates.
          if (player == null || !player.d()) {
            return;
          }
          playControlView.setBufferedPosition(getPlayerPosition(PlayerView.this));
          if (playControlView.getStreamType().equals("TIME SHIFT"))
            playControlView.updateTimeShiftProgress();
          else
            playControlView.setPosition(getPosition());
          // Removing before re-posting keeps a single pending tick, so repeated starts never speed
          // the loop past one tick every 250 ms.
          progressHandler.removeMessages(1);
          progressHandler.sendEmptyMessageDelayed(1, 250);
          playControlView.setDuration(player.R());
          // Fires once per view setup: with R() at 600000 it fires from j() 300000 up to, but not
          // including, 600000. seekToPosition can set halfWatched first, so a jump past half
          // suppresses it.
          if (vodPlayMiddleListener != null && player.j() >= player.R() / 2 && player.j() < player.R() && !halfWatched) {
            vodPlayMiddleListener.onVodMiddle();
            halfWatched = true;
          }

          break;
        // hide the controls
        case 5:
          if (playControlView != null)
            playControlView.hideControls();
          break;
      }
    }
  };

  String contentUrl, mediaUrl;
  private String drmLicenseUrl, subtitleUrl;
  private String protectionType;
  private String userAgent;
  int savedDuration, episodeIndex
    , resizeMode = 4
  ;

  /**
   * Field initializers run after super(), so getContext() is already valid here.
   */
  private final p.b_2 dataSourceFactory = new p.b_2(getContext());

  EpisodesSelectDialog episodesDialog;
  PlayerSettingDialog settingDialog;
  private ControlActionListener controlListener;
  FullscreenListener fullscreenListener;
  ProgressListener progressListener;
  EpisodeSelectListener episodeSelectListener;
  private BackPressListener backPressListener;

  private VodPlayMiddleListener vodPlayMiddleListener;
  private VodPlayEndListener vodPlayEndListener;

  DefaultTrackSelector trackSelector;
  String streamType = "MOVIES";
  List<ElementEpisodeInfo> episodes;

  static boolean isLandscape;
  /**
   * Set when the user pauses from the controls. While true, resumeAfterPause leaves the player
   * stopped and the orientation sensor stays off.
   */
  private boolean resumeOnPlay;
  /**
   * While true, seekToMs and seekToPosition are ignored.
   */
  private boolean paused;


  S player;

  View videoView;
  ProgressBar loadingBar;

  PlayControlView playControlView;


  private com.google.android.exoplayer2.drm.m<s> drmSessionManager;
  private w mediaSource;
  private ScreenHelper screenHelper;
  private SubtitleView subtitleView;
  private PlayerOrientationListener orientationSensor;
  private String preferredTrack = "";
  /**
   * -1 until showPlayerSettings stores an index.
   */
  int selectedSetting = -1;

  StateListener stateListener;
  private SubtitleOutputListener subtitleOutput;


  /**
   * The bridge is created after the views, so setScreenOn and updateLiveMode return early until
   * then.
   */
  public PlayerView(Context context, AttributeSet attr) {
    super(context, attr, 0);

    initViews(context);
    playerBridge = new PlayerBridge(context);
  }


  final void openMedia(final String url, boolean enableSubtitle, final String subtitle) {

    if (player == null) {

      initPlayer();
    }

    // A result of 0 selects a SurfaceVideoView, anything else a TextureVideoView. The view is made
    // only when none exists, so later URLs reuse the first type.
    if (androidx.core.app.c_2.c0(url) == 0) {

      final Context context = getContext();

      if (videoView == null) {
        videoView = new SurfaceVideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        videoView.setLayoutParams(layoutParams);
        // Index 0 keeps the subtitles, controls and loading bar drawn above the video.
        addView(videoView, 0);
        player.b0(((SurfaceVideoView) videoView).getHolder());
      }
    } else {
      final Context context = getContext();

      if (videoView == null) {
        videoView = new TextureVideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        videoView.setLayoutParams(layoutParams);
        addView(videoView, 0);
        player.d0(((TextureVideoView) videoView));

      }
    }

    if (playControlView != null)
      playControlView.setPlayState(true, false);


    // Hidden again by onPlayerReady, onPlaybackReady or the reset/stop paths.
    loadingBar.setVisibility(View.VISIBLE);
    // Kept so reloadSource can rebuild the same source and subtitle setting.
    mediaUrl = url;
    subtitleUrl = subtitle;
    subtitleEnabled = enableSubtitle;


    // The main source is combined with a SubRip text source built from the subtitle URI.
    if (enableSubtitle) {
      mediaSource = androidx.core.app.c_2.S(url, getContext(), contentUrl, protectionType, drmSessionManager);

      String s1 = C.M(getContext(), getContext().getResources().getString(R.string.app_name));
      final t postMediaSourcePageRequest =
        new t(s1, null);

      final Format format = Format.v(null, "application/x-subrip", 1, null);

      // subtitle must be non-null when enableSubtitle is true, since Uri.parse rejects null.
      final Uri uri = Uri.parse(subtitle);

      final I.b_2 factory = new I.b_2(postMediaSourcePageRequest);


      final I textSource = factory.a(uri, format, -9223372036854775807L);
      mediaSource = new z(mediaSource, textSource);
    } else {

      mediaSource = androidx.core.app.c_2.S(url, getContext(), contentUrl, protectionType, drmSessionManager);


    }


    player.U(mediaSource, true, true);
    setOrientationSensorEnabled(true);


    updateLiveMode();
  }


  /**
   * The player is built only once. The license URL, user agent and preferred track are read only
   * here, so later changes take effect only after releasePlayer.
   */
  private void initPlayer() {
    if (player == null) {

      final Context context = getContext();

      final t httpDataSourceFactory
        = new t(userAgent, null);

      final com.google.android.exoplayer2.drm.w WidevineStreamRequest
        = new com.google.android.exoplayer2.drm.w(drmLicenseUrl, httpDataSourceFactory);

      drmSessionManager = new com.google.android.exoplayer2.drm.m.b_2().a(WidevineStreamRequest);

      final com.google.android.exoplayer2.trackselection.a_2.d_2 videoTrackSelectionFactory =
        new com.google.android.exoplayer2.trackselection.a_2.d_2();

      trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);

      final PlayerRenderersFactory renderersFactory = new PlayerRenderersFactory(context);

      if (settingDialog != null && !settingDialog.getPreferredTrack().isEmpty()) {
        preferredTrack = settingDialog.getPreferredTrack();
        final DefaultTrackSelector.d_2 trackSelectorParameters = trackSelector.j();
        trackSelectorParameters.d();
        trackSelectorParameters.e(preferredTrack);
        trackSelector.r(trackSelectorParameters);
      }

      S.b_2 builderPlayer = new S.b_2(getContext(), renderersFactory);
      builderPlayer.c(trackSelector);
      builderPlayer.b(dataSourceFactory.a());


      player = builderPlayer.a();


      // Listeners added here are removed in releasePlayer and releaseAll; keep the lists in step.
      eventListener = new PlayerEventListener(this);
      player.I(eventListener);

      player.K(new o() {

        @Override
        public void D(int i, int i1) {
          com.google.android.exoplayer2.video.n.a(this, i, i1);
        }

        @Override
        public void a(int videoWidth, int videoHeight, int unAppliedRotationDegrees,
                      float pixelWidthHeightRatio) {

          // Each size change reapplies resizeMode to whichever view type exists.
          if (videoView != null) {
            if (videoView instanceof SurfaceVideoView) {
              ((SurfaceVideoView) videoView).setVideoSize(videoWidth, videoHeight);
              ((SurfaceVideoView) videoView).setResizeMode(resizeMode);
            } else if (videoView instanceof TextureVideoView) {
              ((TextureVideoView) videoView).setVideoSize(videoWidth, videoHeight);
              ((TextureVideoView) videoView).setResizeMode(resizeMode);
            }
          }
        }

        @Override
        public void b() {

          Log.e("PlayerView", "first frame");


        }
      });

      if (subtitleOutput != null)
        player.J(subtitleOutput);
      playerBridge.setPlayer(player);
      playerBridge.setControlView(playControlView, new PlayerControlListener() {
        @Override
        public void onGestureAction(ControlAction action) {

          // Gestures reach controlListener only in landscape. isLandscape is static, so every
          // instance shares it.
          if (!isLandscape) return;
          if (controlListener != null) {
            controlListener.onControlAction(action);
          }
        }

        @Override
        public void onSingleTap() {

          playControlView.toggleControls();
        }

        @Override
        public void onSeeking(long position, long tryingPosition) {
          // Ticks stop so the refresh loop does not overwrite the seek preview. seekToMs restarts
          // them.
          stopProgressUpdates();
          if (resumeOnPlay) {
            resumeOnPlay = false;
            resumeAfterPause();
          }
          playControlView.showSeekPreview(position, tryingPosition);
        }

        @Override
        public void onGestureEnd() {
        }

        @Override
        public void onAction(ControlAction action) {
          // Cases follow ControlAction ordinals, so reordering that enum changes which branch a
          // gesture runs.
          switch (action.ordinal()) {
            // play / pause
            case 1:
              if (player.d()) {
                resumeOnPlay = true;
                pausePlayback();
              } else {
                resumeOnPlay = false;
                resumeAfterPause();
              }

              break;

            // seek back
            case 0:

              // Clamped at 0, e.g. from 4000 ms a back step lands on 0.
              long msb = player.j() - seekStepMs;
              if (msb < 0)
                msb = 0;
              // Cleared first because seekToMs ignores calls while paused.
              paused = false;
              playControlView.showSeekPreview(player.j(), msb);
              seekToMs(PlayerView.this, msb);
              break;

            // seek forward
            case 2:

              // A forward step past R() is dropped, not clamped to the end.
              long msf = player.j() + seekStepMs;
              if (msf > player.R())
                return;
              paused = false;
              playControlView.showSeekPreview(player.j(), msf);
              seekToMs(PlayerView.this, msf);
              break;

          }
        }

        @Override
        public void onVolumeSlide(float amount) {

          playControlView.updateVolume(amount);
        }

        @Override
        public void onBrightnessSlide(float amount) {
          playControlView.updateBrightness(amount);
        }

        @Override
        public void onSeekEnd(boolean start, float position) {
          if (start) {
            player.l((long) position);
            playControlView.finishSeek();
          }
          progressHandler.removeMessages(5);
          // A new gesture end cancels a pending hide, so controls hide endThresholdMs (1000 ms)
          // after the last gesture.
          progressHandler.sendEmptyMessageDelayed(5, endThresholdMs * 1);
        }
      });

    }

    if (!isNearEnd())
      updateLiveMode();
  }

  /**
   * Returns 0 when there is no player.
   */
  static long getPlayerPosition(PlayerView playerView) {
    return playerView.player != null ? playerView.player.P() : 0;
  }

  /**
   * No-op while paused or without a player; otherwise it also starts playback and progress ticks.
   */
  static void seekToMs(PlayerView playerView, long value) {
    if (playerView.player != null && !playerView.paused) {

      playerView.player.c(playerView.player.i(), value);
      playerView.player.a0(true);
      playerView.startProgressUpdates();
      playerView.paused = false;
    }
  }


  /**
   * Listeners and the video view are detached before release. Nulling both makes the next
   * openMedia build a fresh player and view.
   */
  private void releasePlayer() {
    if (player == null) {
      return;
    }
    stopProgressUpdates();


    if(videoView instanceof SurfaceVideoView)
      player.M((SurfaceVideoView) videoView);
    else if(videoView instanceof TextureVideoView)
      player.N((TextureVideoView) videoView);

    player.Y(subtitleOutput);

    player.W(eventListener);

    removeView(videoView);
    player.e0(false);
    player.V();

    videoView = null;
    player = null;
  }

  /**
   * Requires a non-null player and mediaSource. Logged-in users jump to savedPosition after
   * re-preparing.
   */
  static void resumePlayback(PlayerView playerView) {

    playerView.paused = false;
    playerView.player.U(playerView.mediaSource, true, true);
    playerView.player.a0(true);

    if (UserSession.isLoggedIn())
      playerView.player.l(playerView.savedPosition);

    playerView.setScreenOn(true);
    playerView.setOrientationSensorEnabled(true);

  }

  private int savedPosition;

  public void requestVideoInfo(String title, String url) {
    new IconLoader().load(title, playControlView.getContext(), new IconLoadCallback(playControlView, url));
  }


  public void stopPlayback() {
    // clear progress feed
    stopProgressUpdates();
    setPortraitOrientation();

    if (player != null) {
      player.e0(false);
      player.V();
    }

    if (videoView != null) {
      removeView(videoView);
      videoView = null;
    }

    if (playControlView != null) {
      playControlView.onStopped();
    }

    loadingBar.setVisibility(View.GONE);

    disableScreenFeatures();
  }

  /**
   * Closing the dialog resumes playback. Its preferred track applies only to the next player
   * built.
   */
  public void showPlayerSettings(PlayerSettingData settings, int index) {
    selectedSetting = index;
    settingDialog = new PlayerSettingDialog(getContext());
    settingDialog.setData(settings);
    settingDialog.setListener(this::resumeAfterPause);


  }

  /**
   * Nulling playControlView lets initViews run again, which reinitialize relies on.
   */
  public void releaseAll() {
    stopProgressUpdates();

    if (player != null) {


      if(videoView instanceof SurfaceVideoView)
        player.M((SurfaceVideoView) videoView);
      else if(videoView instanceof TextureVideoView)
        player.N((TextureVideoView) videoView);


      player.Y(subtitleOutput);
      player.W(eventListener);
      player.e0(false);
      player.V();

      player = null;
    }


    if (subtitleView != null) {
      removeView(subtitleView);
      subtitleView = null;
    }

    removeView(videoView);

    removeView(loadingBar);

    removeView(playControlView);
    playControlView.release();
    playControlView = null;

    if (videoView != null) {

      videoView = null;
    }

    setScreenOn(false);
    if(screenHelper != null)
      screenHelper.release();
  }


  /**
   * For logged-in users a position of 0 means "resume at savedPosition".
   */
  public void seekToPosition(long position) {

    if (player != null && !paused) {

      UserSession.isLoggedIn();
      if (UserSession.isLoggedIn() && position == 0)
        player.l(savedPosition);
      else
        player.c(player.i(), position);
      player.a0(true);
      paused = false;
      if (position >= player.R() / 2)
        halfWatched = true;
    }

  }


  /**
   * A second call is a no-op while playControlView exists.
   */
  public void initViews(Context context) {
    if (playControlView != null) {
      return;
    }
    halfWatched = false;

    screenHelper = new ScreenHelper(context);

    // Set here so it exists before initPlayer reads it.
    userAgent = C.M(getContext(), context.getResources().getString(R.string.app_name));

    setBackgroundColor(getResources().getColor(R.color.black));

    playControlView = new PlayControlView(context);
    playControlView.setControlCallback(new PlayControlCallback() {
      @Override
      public void onPlayPause(boolean trying) {
        if (trying) {
          resumeOnPlay = true;

          pausePlayback();

        } else {
          paused = false;
          resumeOnPlay = false;
          resumeAfterPause();
        }
      }

      // 20480: buy the content, 24576: retry after an orientation change
      @Override
      public void onButtonClick(int type, String streamType) {


        // The activity type decides which stored id is sent and which request code is used.
        if (getActivity(context) instanceof VodDetailActivity
          || getActivity(context) instanceof ClipsVodActivity) {


          Intent getPlanIntent;


          switch (type) {

            case 20480:
              getPlanIntent = new Intent(getActivity(context), BuyActivity.class);
              getPlanIntent.putExtra("contentId", (String) Hawk.get("last_vod_contentId"));
              getPlanIntent.putExtra("type", "vod");

              getActivity(context).startActivityForResult(getPlanIntent, 86);

              break;
            case 24576:

              // Retries with Z() when a player exists, otherwise shows the thumbnail.
              if (player != null) {
                playControlView.setThumbnailVisible(false);
                resumeOnPlay = false;
                player.Z();

              } else {
                playControlView.setThumbnailVisible(true);
              }

              break;
          }

        } else if (getActivity(context) instanceof HomeActivity) {


          Intent getPlanIntent;
          switch (type) {
            case 20480:

              getPlanIntent = new Intent(getActivity(context), BuyActivity.class);
              getPlanIntent.putExtra("contentId", (String) Hawk.get("last_live_scheduleId"));

              // streamType here is the callback parameter, which shadows the field. Catch-up uses
              // request code 87, the rest 86, and a type matching none of the checks sends no
              // "type" extra.
              if (streamType.equalsIgnoreCase("CATCH UP")) {

                getPlanIntent.putExtra("type", "timeshift");

                getActivity(context).startActivityForResult(getPlanIntent, 87);
              } else {

                if (streamType.equalsIgnoreCase("TIME SHIFT")) {
                  getPlanIntent.putExtra("type", "timeshift");
                } else if (streamType.equalsIgnoreCase("LIVE")) {
                  getPlanIntent.putExtra("type", "live");
                }

                getActivity(context).startActivityForResult(getPlanIntent, 86);
              }
              break;

            case 24576:

              if (player != null) {
                playControlView.setThumbnailVisible(false);
                resumeOnPlay = false;
                player.Z();

              } else {
                playControlView.setThumbnailVisible(true);
              }

              break;
          }
        }
      }
    });
    addView(playControlView);

    // create subtitle view
    if (subtitleView == null) {
      subtitleOutput = new SubtitleOutputListener();
      subtitleView = new SubtitleView(context, null);
      subtitleView.c(0.065f);
      subtitleView.d(new com.google.android.exoplayer2.b0.a_2(
          Color.WHITE,
          Color.TRANSPARENT,
          Color.TRANSPARENT,
          2,
          Color.BLACK,
          null
        )
      );

      // Index 1 places subtitles above the video view, which openMedia inserts at index 0.
      addView(subtitleView, 1);
    }


    // add loading buffering view
    loadingBar = new ProgressBar(getContext());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
    loadingBar.setLayoutParams(layoutParams);
    addView(loadingBar);
  }

  private PlayerBridge playerBridge;


  /**
   * Handle the back press for the player.
   *
   * @return true if the player handled the back press, otherwise false.
   */
  public boolean handleBackPress() {
    // The control view gets the first chance; in landscape the fallback rotates to portrait.
    if (playControlView != null && playControlView.consumeBackPress()) {
      return true;
    }
    if (isLandscape) {
      if (playControlView != null && !playControlView.consumeBackPress()) {
        toggleOrientation();
        return true;
      }
    }
    return false;
  }


  /**
   * No-op until the bridge exists.
   */
  final void setScreenOn(boolean on) {
    if (playerBridge == null) return;


    if (on) {
      playerBridge.keepScreenOn();
    } else {
      playerBridge.releaseScreenOn();
    }


  }

  final void setOrientationSensorEnabled(boolean enabled) {
    if (orientationSensor == null) return;


    // The sensor is enabled only while neither paused nor resumeOnPlay is set; any call in those
    // states disables it.
    if (!paused && !resumeOnPlay) {
      if (enabled) {
        orientationSensor.enable();
      } else {
        orientationSensor.disable();
      }
    } else {
      orientationSensor.disable();
    }
  }

  private void disableScreenFeatures() {
    setScreenOn(false);
    setOrientationSensorEnabled(false);
  }


  /**
   * Cues are dropped once subtitleView is gone.
   */
  private class SubtitleOutputListener implements com.google.android.exoplayer2.b0.k {

    @Override
    public void b(List<com.google.android.exoplayer2.b0.b_2> cues) {
      if (subtitleView != null) {
        subtitleView.b(cues);
      }
    }
  }


  /**
   * LIVE and TIME SHIFT match in any case. The screen is kept on either way.
   */
  private void updateLiveMode() {

    if (playerBridge == null)
      return;

    if (streamType.equalsIgnoreCase("LIVE")
      || streamType.equalsIgnoreCase("TIME SHIFT")) {
      playerBridge.setLive(true);
    } else {
      playerBridge.setLive(false);
    }

    setScreenOn(true);
  }


  public void resetPlayback() {

    stopProgressUpdates();

    if (playControlView != null) {

      playControlView.onReset();
    }

    loadingBar.setVisibility(View.GONE);


    setPortraitOrientation();
    disableScreenFeatures();
  }

  public void releaseAndFinish() {
    releasePlayer();

    if (playControlView != null) {
      playControlView.onFinished();
    }

    loadingBar.setVisibility(View.GONE);


    setPortraitOrientation();
    disableScreenFeatures();
  }

  public void openUrl(String url) {
    openMedia(url, false, "");
  }

  /**
   * Both are cast to int, so only values up to Integer.MAX_VALUE ms keep their value.
   */
  public void setSavedPositions(long position, long duration) {
    savedPosition = (int) position;
    savedDuration = (int) duration;
  }

  public void setTitle(String title) {
    if (title != null && !title.isEmpty()) {
      playControlView.setTitle(title);
    } else {
      playControlView.setTitle("");
    }
  }

  public interface BackPressListener {
    void onBackPressed();
  }




  /**
   * The TIME SHIFT match is case-sensitive here, unlike updateLiveMode.
   */
  public void setStreamType(String streamType) {
    this.streamType = streamType;
    playControlView.setStreamType(streamType);

    if (streamType.equals("TIME SHIFT")) {
      startProgressUpdates();
    }
  }

  public void updateControlInfo(String logo, boolean setTimer, long time) {
    playControlView.setControlInfo(logo, setTimer, time);
  }


  public void onPlaybackReady() {
    loadingBar.setVisibility(ProgressBar.GONE);
    playControlView.showReady();
  }

  @Override public void onIdle() {
  }

  public void resumePlayer() {
    if (player != null) {
      if (!paused) {
        player.a0(true);
        paused = false;
      }
    }
  }

  public void reloadSource(String mediaUrl) {
    openMedia(mediaUrl, subtitleEnabled, subtitleUrl);
  }

  /**
   * CLIPS finishes the activity instead of rotating.
   */
  public void toggleOrientation() {
    if (streamType != null && streamType.equals("CLIPS")) {
      getActivity(getContext()).finish();
    } else {
      switch (getResources().getConfiguration().orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
          getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          break;
        case Configuration.ORIENTATION_PORTRAIT:
          getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          break;
      }
    }
  }


  /**
   * CLIPS keeps its current orientation.
   */
  public void setPortraitOrientation() {
    if (streamType != null && streamType.equals("CLIPS")) {
      return;
    }
    getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * Walks the ContextWrapper chain and returns null when no Activity is found.
   */
  final Activity getActivity(Context context) {
    if (context == null) {
      return null;
    } else if (context instanceof Activity) {
      return (Activity) context;
    } else if (context instanceof ContextWrapper) {
      return getActivity(((ContextWrapper) context).getBaseContext());
    }

    return null;
  }

  /**
   * Shows the spinner and pauses play recording until onPlayerReady resumes it.
   */
  @Override public void onBuffering() {
    loadingBar.setVisibility(ProgressBar.VISIBLE);
    PlayRecordManager.getInstance().pause();
  }

  public PlayControlView getPlayControlView() {
    if (playControlView == null)
      new Throwable("playControlView must user in playView init finish");
    return playControlView;
  }

  public int getSelectedSetting() {
    return selectedSetting;
  }

  @Override public void onPlayerReady() {


    PlayRecordManager.getInstance().resume();

    getPosition();
    player.R();

    startProgressUpdates();
    playControlView.onPrepared();

    playControlView.setPlayState(player.k(), resumeOnPlay);

    loadingBar.setVisibility(ProgressBar.GONE);
    if (screenHelper != null)
      screenHelper.start();

  }

  public long getPosition() {

    if (player != null)
      return player.j();

    return 0;

  }

  /**
   * The next episode takes priority. The back-press listener is used once, then cleared.
   */
  @Override public void onPlaybackEnded() {
    if (playNextEpisode()) {
      return;
    }
    if (backPressListener != null) {
      backPressListener.onBackPressed();
      resumeAfterPause();
      backPressListener = null;
    } else {

      pausePlayback();


      loadingBar.setVisibility(ProgressBar.GONE);


      playControlView.onCompleted();
      disableScreenFeatures();

      if (vodPlayEndListener != null)
        vodPlayEndListener.onVodEnd();
    }

  }

  /**
   * VOD types reset the view. LIVE and TIME SHIFT retry with Z() unless paused.
   */
  @Override
  public void onPlayerError(com.google.android.exoplayer2.w error) {
    if (!"LIVE".equals(streamType) && !"TIME SHIFT".equals(streamType)) {
      resetPlayback();
    } else if (!paused) {
      player.Z();
    }
    error.getMessage();
    try {
      error.e();
    } catch (Exception e) {
      if (e instanceof com.google.android.exoplayer2.upstream.w.c_2) {
        IOException sourceException = (com.google.android.exoplayer2.upstream.w.c_2) e;
        boolean isHttpError = sourceException instanceof com.google.android.exoplayer2.upstream.w.d_2;
        sourceException.getMessage();
      }
    }
  }


  /**
   * Needs at least two episodes and a next index, e.g. with 3 episodes index 2 returns false.
   * Returns true even when no listener is set.
   */
  public boolean playNextEpisode() {
    if (episodes == null || episodes.size() <= 1) {
      return false;
    }

    int nextIndex = episodeIndex + 1;

    if (nextIndex >= episodes.size()) {
      return false;
    }

    if (episodeSelectListener != null) {
      episodeSelectListener.onEpisodeSelected(nextIndex);
    }

    return true;
  }

  public void startProgressUpdates() {
    progressHandler.removeMessages(1);
    progressHandler.sendEmptyMessage(1);
  }


  /**
   * E.g. R() 60000 and j() 59500 leave 500 ms, under the 1000 ms margin, so true.
   */
  public boolean isNearEnd() {

    if (player == null) {
      return false;
    }

    return (player.R() - player.j()) < endThresholdMs * 1;
  }

  /**
   * paused is set even without a player, so seeks stay blocked until something clears it.
   */
  public void pausePlayback() {
    paused = true;

    if (player == null) {
      return;
    }




    stopProgressUpdates();
    player.a0(false);

    playControlView.onPaused(resumeOnPlay);

    PlayRecordManager.getInstance().pause();

  }

  public void stopProgressUpdates() {
    progressHandler.removeMessages(1);
  }

  /**
   * Flags are cleared after releaseAll so the rebuilt views start unpaused.
   */
  public void reinitialize(Context context) {

    releaseAll();
    paused = false;
    resumeOnPlay = false;
    initViews(context);
  }

  /**
   * Always clears paused, but starts the player only when resumeOnPlay is false.
   */
  public void resumeAfterPause() {
    paused = false;
    if (player != null && !resumeOnPlay) {
      player.a0(true);
    }
  }

  public interface FullscreenListener {
    void onFullscreenChanged(boolean isFullscreen);
  }

  public void setStateListener(StateListener stateListener) {
    this.stateListener = stateListener;
  }


  public interface StateListener {
    void onStateChange();
  }

  public void setFullscreenListener(FullscreenListener listener) {
    this.fullscreenListener = listener;
  }

  public interface ProgressListener {
    void onProgress(long position, int buffered, boolean playing);
  }

  public void setProgressListener(ProgressListener listener) {
    this.progressListener = listener;
  }

  public interface EpisodeSelectListener {
    void onEpisodeSelected(int index);
  }

  public void setEpisodeSelectListener(EpisodeSelectListener listener) {
    this.episodeSelectListener = listener;
  }

  /**
   * Requires episodes to be set already. The last-episode flag is set when index ≥ size − 1.
   */
  public void setEpisodeIndex(int index) {
    resumeOnPlay = false;
    this.episodeIndex = index;
    if (episodesDialog != null) episodesDialog.setSelected(index);

    if (index >= episodes.size() - 1)
      playControlView.setLastEpisode(true);
    else
      playControlView.setLastEpisode(false);


  }

  public interface ControlActionListener {
    void onControlAction(ControlAction action);
  }

  public void setControlListener(ControlActionListener listener) {
    this.controlListener = listener;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

    // Checks the orientation of the screen
    DisplayMetrics metrics = androidx.core.app.c_2.X(getContext());
    int screenWidth = metrics.widthPixels;
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    layoutParams.width = -1;

    switch (newConfig.orientation) {

      case Configuration.ORIENTATION_LANDSCAPE: {
        layoutParams.height = metrics.heightPixels;
        isLandscape = true;

        break;
      }
      case Configuration.ORIENTATION_PORTRAIT: {
        // Portrait height is width × 9/16, e.g. 1080 px wide gives 607 px. getLayoutParams must be
        // non-null, so this needs the view attached.
        layoutParams.height = (int) (screenWidth * 0.5625F);
        isLandscape = false;
        // Dialogs are closed when leaving landscape.
        if (episodesDialog != null) episodesDialog.close();
        if (settingDialog != null) settingDialog.close();
        break;
      }


    }


    setLayoutParams(layoutParams);

    if (playControlView != null) {
      playControlView.setMenuVisible(false);
      playControlView.onOrientationChanged(newConfig.orientation);
    }

  }


  /**
   * DRM keeps the license URL and leaves contentUrl as it was; anything else sets contentUrl.
   * initPlayer does nothing if a player already exists.
   */
  public void setMediaSource(String licenseUrl, String protectionType, String contentUrl) {
    this.protectionType = protectionType;
    if (protectionType != null && protectionType.equalsIgnoreCase("drm"))
      this.drmLicenseUrl = licenseUrl;
    else
      this.contentUrl = contentUrl;


    initPlayer();

  }

  /**
   * The dialog is made once. Later calls update the fields but not the dialog's data.
   */
  public void setEpisodes(List<ElementEpisodeInfo> episodes, int episodeIndex) {
    this.episodes = episodes;
    this.episodeIndex = episodeIndex;

    if (episodesDialog == null && episodes != null) {
      episodesDialog = new EpisodesSelectDialog(getContext());
      episodesDialog.setData(episodes, episodeIndex, streamType);
      episodesDialog.setOnItemSelectListener(new EpisodesSelectDialog.OnItemSelectListener(){

        @Override
        public void onItemSelected(int position) {
          // Selection is ignored and the dialog stays open when no listener is set.
          if (episodeSelectListener != null) {
            episodesDialog.close();
            episodeSelectListener.onEpisodeSelected(position);
          }
        }

      });
      if (episodeIndex >= episodes.size() - 1)
        playControlView.setLastEpisode(true);

      else
        playControlView.setLastEpisode(false);

    }
  }

  public void setControlsEnabled(boolean enable) {
    playControlView.setControlsEnabled(enable);
  }

  public void releasePlayerView() {
    releasePlayer();

    if (playControlView != null) {
      playControlView.onReleased();
    }

    loadingBar.setVisibility(ProgressBar.GONE);

    setPortraitOrientation();
    disableScreenFeatures();
  }

  public interface VodPlayMiddleListener {
    void onVodMiddle();
  }

  public void setOnVodPlayMiddleListener(VodPlayMiddleListener listener) {
    this.vodPlayMiddleListener = listener;
  }

  public interface VodPlayEndListener {
    void onVodEnd();
  }

  public void setVodPlayEndListener(VodPlayEndListener listener) {
    this.vodPlayEndListener = listener;
  }

  public void setBackPressListener(BackPressListener backPressListener) {
    this.backPressListener = backPressListener;
  }

  public void setOrientationListener(PlayerOrientationListener listener) {
    this.orientationSensor = listener;
  }

}
