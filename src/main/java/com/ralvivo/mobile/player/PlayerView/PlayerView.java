/*
 * Hosts an ExoPlayer video player in a FrameLayout, with its controls, subtitles and loading bar,
 * for on-demand, clip, live and time-shift streams. Callers usually set the source with
 * setMediaSource, which builds the player with a DRM session manager and track selector, then set
 * stream type and episodes, then call openMedia or openUrl. openMedia attaches a surface or
 * texture view and prepares a media source, merged with a SubRip subtitle track when asked. Player
 * events come back through the PlaybackCallbacks methods, and a Handler polls position every 250
 * ms to update the controls and fire a one-shot half-way callback. Gestures and buttons arrive
 * through PlayerBridge and PlayControlCallback and lead to pause, resume, seek, retry or purchase
 * screens, with the shared paused and resumeOnPlay flags deciding whether seeks and resumes take
 * effect. Several release paths tear down the player and views to different depths.
 */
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
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.vod.BuyActivity;
import com.ralvivo.mobile.activity.vod.ClipsVodActivity;
import com.ralvivo.mobile.activity.vod.ControlPanel;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.bean.PlayerSettingData;
import com.ralvivo.mobile.helper.screen.OrientationListener;
import com.ralvivo.mobile.helper.screen.PlayerScreenHelper;
import com.ralvivo.mobile.manager.play.PlayRecordManager;
import com.ralvivo.mobile.media.callback.PlayControlCallback;
import com.ralvivo.mobile.media.callback.PlaybackCallbacks;
import com.ralvivo.mobile.media.callback.PlayerControlListener;
import com.ralvivo.mobile.media.callback.PlayerControlListener.ControlAction;
import com.ralvivo.mobile.media.core.PlayerBridge;
import com.ralvivo.mobile.media.core.PlayerEventListener;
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
   * Serves two roles: the remaining-time margin in isNearEnd, and the delay after onSeekEnd before
   * the controls hide.
   */
  long endThresholdMs = 1000;
  /**
   * Step used by the seek-back and seek-forward actions; at 4000 ms a back step gives -6000, which
   * is clamped to 0.
   */
  private final long seekStepMs = 10000;


  private PlayerEventListener eventListener;
  /**
   * halfWatched keeps the half-way callback to one firing until initViews runs on a released view.
   * subtitleEnabled and subtitleUrl are kept so reloadSource can rebuild the same subtitle merge.
   */
  private boolean halfWatched, subtitleEnabled;
  @SuppressLint("HandlerLeak")
  Handler progressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // refresh the progress while playing
        case 1:
          // The poll ends itself once the player is gone or not playing, so startProgressUpdates
          // must be called again to restart it, as onPlayerReady and seekToMs do.
          if (player == null || !player.isPlaying()) {
            return;
          }
          // getPlayerPosition returns the buffered position, not the playback position, so this
          // line feeds the buffer bar.
          playControlView.setBufferedPosition(getPlayerPosition(PlayerView.this));
          if (playControlView.getStreamType().equals("TIME SHIFT"))
            playControlView.updateTimeShiftProgress();
          else
            playControlView.setPosition(getPosition());
          // Removing first leaves one pending poll even when startProgressUpdates has also queued
          // one.
          progressHandler.removeMessages(1);
          progressHandler.sendEmptyMessageDelayed(1, 250);
          playControlView.setDuration(player.getDuration());
          // Fires once per view setup: with a 600000 ms duration it fires from 300000 up to, but not
          // including, 600000. seekToPosition can set halfWatched first, so a jump past half
          // suppresses it.
          if (vodPlayMiddleListener != null && player.getCurrentPosition() >= player.getDuration() / 2 && player.getCurrentPosition() < player.getDuration() && !halfWatched) {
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

  /**
   * contentUrl goes to AppUtil.buildMediaSource along with the url being played; mediaUrl records
   * the last url given to openMedia.
   */
  String contentUrl, mediaUrl;
  private String drmLicenseUrl, subtitleUrl;
  private String protectionType;
  private String userAgent;
  /**
   * savedDuration is what getDuration returns while the player has no positive duration.
   * episodeIndex is the current place in episodes. resizeMode is handed to the video view on every
   * video size change.
   */
  int savedDuration, episodeIndex
    , resizeMode = 4
  ;

  /**
   * This builder makes the bandwidth meter, and initPlayer builds a new meter from it for each
   * player.
   */
  private final DefaultBandwidthMeter.Builder dataSourceFactory = new DefaultBandwidthMeter.Builder(getContext());

  EpisodesSelectDialog episodesDialog;
  PlayerSettingDialog settingDialog;
  private ControlActionListener controlListener;
  FullscreenListener fullscreenListener;
  ProgressListener progressListener;
  EpisodeSelectListener episodeSelectListener;
  BackPressListener backPressListener;

  private VodPlayMiddleListener vodPlayMiddleListener;
  private VodPlayEndListener vodPlayEndListener;

  DefaultTrackSelector trackSelector;
  String streamType = "MOVIES";
  List<ElementEpisodeInfo> episodes;

  /**
   * Static, so every PlayerView shares it. onConfigurationChanged sets it; gestures and back
   * presses read it.
   */
  static boolean isLandscape;
  /**
   * Set when the user pauses. resumeAfterPause does nothing while it is true, so any code that
   * should resume clears it first. It also keeps the orientation sensor off.
   */
  private boolean resumeOnPlay;
  /**
   * While true, seekToMs, seekToPosition and resumePlayer do nothing. pausePlayback sets it, and
   * the seek actions clear it before seeking.
   */
  private boolean paused;


  SimpleExoPlayer player;

  /**
   * Created by openMedia when absent, then reused until a release path removes it and sets it to
   * null.
   */
  View videoView;
  ProgressBar loadingBar;

  PlayControlView playControlView;


  private DefaultDrmSessionManager drmSessionManager;
  private MediaSource mediaSource;
  private PlayerScreenHelper screenHelper;
  private SubtitleView subtitleView;
  private OrientationListener orientationSensor;
  /**
   * Audio language read from the settings dialog when a player is built.
   */
  private String preferredTrack = "";
  /**
   * Index handed to showPlayerSettings and returned by getSelectedSetting.
   */
  int selectedSetting = -1;

  StateListener stateListener;
  private SubtitleOutputListener subtitleOutput;


  /**
   * The views are built before playerBridge exists, so setScreenOn and updateLiveMode return early
   * if they run during initViews.
   */
  public PlayerView(Context context, AttributeSet attr) {
    super(context, attr, 0);

    initViews(context);
    playerBridge = new PlayerBridge(context);
  }


  /**
   * Builds the player if needed, attaches a video view, then prepares the media. initPlayer reads
   * the DRM license url and user agent only when it builds, so setMediaSource has to run first for
   * them to apply.
   */
  final void openMedia(final String url, boolean enableSubtitle, final String subtitle) {

    if (player == null) {

      initPlayer();
    }

    // Stream type 0 gets a SurfaceVideoView and any other type a TextureVideoView. The kind is
    // chosen only when no view exists, so a later url of the other type reuses the view already
    // attached.
    if (com.ralvivo.mobile.util.AppUtil.getStreamType(url) == 0) {

      final Context context = getContext();

      if (videoView == null) {
        videoView = new SurfaceVideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        videoView.setLayoutParams(layoutParams);
        // Index 0 places the video below the controls, subtitles and loading bar that initViews
        // added.
        addView(videoView, 0);
        player.setVideoSurfaceHolder(((SurfaceVideoView) videoView).getHolder());
      }
    } else {
      final Context context = getContext();

      if (videoView == null) {
        videoView = new TextureVideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        videoView.setLayoutParams(layoutParams);
        addView(videoView, 0);
        player.setVideoTextureView(((TextureVideoView) videoView));

      }
    }

    if (playControlView != null)
      playControlView.setPlayState(true, false);


    loadingBar.setVisibility(View.VISIBLE);
    mediaUrl = url;
    subtitleUrl = subtitle;
    subtitleEnabled = enableSubtitle;


    // With subtitles on, the main source is merged with a single-sample text source fetched over
    // HTTP from the subtitle url, and both play together.
    if (enableSubtitle) {
      mediaSource = com.ralvivo.mobile.util.AppUtil.buildMediaSource(url, getContext(), contentUrl, protectionType, drmSessionManager);

      String s1 = Util.getUserAgent(getContext(), getContext().getResources().getString(R.string.app_name));
      final DefaultHttpDataSourceFactory postMediaSourcePageRequest =
        new DefaultHttpDataSourceFactory(s1, null);

      // Marks the side-loaded file as SubRip text.
      final Format format = Format.createTextSampleFormat(null, "application/x-subrip", 1, null);

      final Uri uri = Uri.parse(subtitle);

      final SingleSampleMediaSource.Factory factory = new SingleSampleMediaSource.Factory(postMediaSourcePageRequest);


      final SingleSampleMediaSource textSource = factory.createMediaSource(uri, format, -9223372036854775807L);
      mediaSource = new MergingMediaSource(mediaSource, textSource);
    } else {

      mediaSource = com.ralvivo.mobile.util.AppUtil.buildMediaSource(url, getContext(), contentUrl, protectionType, drmSessionManager);


    }


    // Both flags reset position and state, so preparation starts from the default position;
    // callers that resume must seek afterwards.
    player.prepare(mediaSource, true, true);
    setOrientationSensorEnabled(true);


    updateLiveMode();
  }


  /**
   * Builds the player once. Later calls skip the build and only refresh live mode.
   */
  private void initPlayer() {
    if (player == null) {

      final Context context = getContext();

      final DefaultHttpDataSourceFactory httpDataSourceFactory
        = new DefaultHttpDataSourceFactory(userAgent, null);

      // The license url and user agent are read here, at build time. Changing drmLicenseUrl later
      // does not reach this manager until the player is released and rebuilt.
      final HttpMediaDrmCallback WidevineStreamRequest
        = new HttpMediaDrmCallback(drmLicenseUrl, httpDataSourceFactory);

      drmSessionManager = new DefaultDrmSessionManager.Builder().build(WidevineStreamRequest);

      final AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
        new AdaptiveTrackSelection.Factory();

      trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);

      final PlayerRenderersFactory renderersFactory = new PlayerRenderersFactory(context);

      // A preferred audio language applies only if a settings dialog with a non-empty default
      // track exists when the player is built. Clearing overrides first lets the language
      // preference choose the audio track.
      if (settingDialog != null && !settingDialog.getDefaultTrackSn().isEmpty()) {
        preferredTrack = settingDialog.getDefaultTrackSn();
        final DefaultTrackSelector.ParametersBuilder trackSelectorParameters = trackSelector.buildUponParameters();
        trackSelectorParameters.clearSelectionOverrides();
        trackSelectorParameters.setPreferredAudioLanguage(preferredTrack);
        trackSelector.setParameters(trackSelectorParameters);
      }

      SimpleExoPlayer.Builder builderPlayer = new SimpleExoPlayer.Builder(getContext(), renderersFactory);
      builderPlayer.setTrackSelector(trackSelector);
      builderPlayer.setBandwidthMeter(dataSourceFactory.build());


      player = builderPlayer.build();


      // The listener is given this view and is removed again in releasePlayer and releaseAll.
      eventListener = new PlayerEventListener(this);
      player.addListener(eventListener);

      player.addVideoListener(new VideoListener() {

        @Override
        public void onSurfaceSizeChanged(int i, int i1) {
          VideoListener.super.onSurfaceSizeChanged(i, i1);
        }

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight, int unAppliedRotationDegrees,
                      float pixelWidthHeightRatio) {

          // Each size change passes the new video size and the current resizeMode to whichever
          // view kind is attached.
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
        public void onRenderedFirstFrame() {

          Log.e("PlayerView", "first frame");


        }
      });

      // subtitleOutput is created in initViews, so cues reach the subtitle view only when
      // initViews ran before the player was built.
      if (subtitleOutput != null)
        player.addTextOutput(subtitleOutput);
      playerBridge.setPlayer(player);
      // The bridge sends touches on the control view to these callbacks.
      playerBridge.setControlView(playControlView, new PlayerControlListener() {
        @Override
        public void onGestureAction(ControlAction action) {

          // Gestures reach controlListener only in landscape.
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
          // Polling stops while dragging so it does not overwrite the seek preview.
          stopProgressUpdates();
          // If the user had paused and the preview at the current position is not over, dragging
          // resumes playback.
          if (resumeOnPlay && !playControlView.previewOver(getPosition())) {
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
          switch (action.ordinal()) {
            // play / pause
            case 1:
              // resumeOnPlay records that this pause came from the user, so resumeAfterPause only
              // plays once it is cleared.
              if (player.isPlaying()) {
                resumeOnPlay = true;
                pausePlayback();
              } else {
                resumeOnPlay = false;
                resumeAfterPause();
              }

              break;

            // seek back
            case 0:

              long msb = player.getCurrentPosition() - seekStepMs;
              if (msb < 0)
                msb = 0;
              // paused is cleared before seekToMs because seekToMs ignores requests while paused.
              paused = false;
              playControlView.showSeekPreview(player.getCurrentPosition(), msb);
              seekToMs(PlayerView.this, msb);
              break;

            // seek forward
            case 2:

              // A forward step past getDuration() is dropped, not clamped to the end.
              long msf = player.getCurrentPosition() + seekStepMs;
              if (msf > player.getDuration())
                return;
              paused = false;
              playControlView.showSeekPreview(player.getCurrentPosition(), msf);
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
          // Only a finished seek (start true) moves the player. In every case the controls hide
          // endThresholdMs later, replacing any earlier pending hide.
          if (start) {
            player.seekTo((long) position);
            playControlView.finishSeek();
          }
          progressHandler.removeMessages(5);
          progressHandler.sendEmptyMessageDelayed(5, endThresholdMs);
        }
      });

    }

    // Runs on every call, including when the player already existed.
    if (!isNearEnd())
      updateLiveMode();
  }

  static long getPlayerPosition(PlayerView playerView) {
    return playerView.player != null ? playerView.player.getBufferedPosition() : 0;
  }

  /**
   * Seeks within the current window and starts playback, then restarts the progress poll, which
   * stops whenever playback stops. Does nothing while paused or when there is no player.
   */
  static void seekToMs(PlayerView playerView, long value) {
    if (playerView.player != null && !playerView.paused) {

      playerView.player.seekTo(playerView.player.getCurrentWindowIndex(), value);
      playerView.player.setPlayWhenReady(true);
      playerView.startProgressUpdates();
      playerView.paused = false;
    }
  }


  /**
   * Detaches the video surface, subtitle output and event listener before stopping and releasing
   * the player. It also removes the video view, so the next openMedia creates a new one.
   */
  private void releasePlayer() {
    if (player == null) {
      return;
    }
    stopProgressUpdates();


    if(videoView instanceof SurfaceVideoView)
      player.clearVideoSurfaceView((SurfaceVideoView) videoView);
    else if(videoView instanceof TextureVideoView)
      player.clearVideoTextureView((TextureVideoView) videoView);

    player.removeTextOutput(subtitleOutput);

    player.removeListener(eventListener);

    removeView(videoView);
    player.stop(false);
    player.release();

    videoView = null;
    player = null;
  }

  /**
   * Re-prepares the stored mediaSource from its start and plays, then jumps to savedPosition for
   * logged-in users. A player must exist.
   */
  static void resumePlayback(PlayerView playerView) {

    playerView.paused = false;
    playerView.player.prepare(playerView.mediaSource, true, true);
    playerView.player.setPlayWhenReady(true);

    if (UserSession.isLoggedIn())
      playerView.player.seekTo(playerView.savedPosition);

    playerView.setScreenOn(true);
    playerView.setOrientationSensorEnabled(true);

  }

  /**
   * Set by setSavedPositions, which narrows the long to int.
   */
  private int savedPosition;

  public void requestVideoInfo(String title, String url) {
    new IconLoader().load(title, playControlView.getContext(), new IconLoadCallback(playControlView, url));
  }


  /**
   * Releases the player and removes the video view but keeps the other views. It also returns to
   * portrait unless the stream type is CLIPS.
   */
  public void stopPlayback() {
    // clear progress feed
    stopProgressUpdates();
    setPortraitOrientation();

    if (player != null) {
      player.stop(false);
      player.release();
      player = null;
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
   * Only builds and wires the dialog; its default track takes effect the next time initPlayer
   * builds a player.
   */
  public void showPlayerSettings(PlayerSettingData settings, int index) {
    selectedSetting = index;
    settingDialog = new PlayerSettingDialog(getContext());
    settingDialog.setData(settings);
    settingDialog.setListener(new PlayerSettingHandler(this));


  }

  /**
   * Tears down the player and removes every child view, leaving playControlView null so a later
   * initViews rebuilds the views; reinitialize relies on this.
   */
  public void releaseAll() {
    stopProgressUpdates();

    if (player != null) {


      if(videoView instanceof SurfaceVideoView)
        player.clearVideoSurfaceView((SurfaceVideoView) videoView);
      else if(videoView instanceof TextureVideoView)
        player.clearVideoTextureView((TextureVideoView) videoView);


      player.removeTextOutput(subtitleOutput);
      player.removeListener(eventListener);
      player.stop(false);
      player.release();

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
   * For a logged-in user, position 0 means resume from savedPosition; any other value is used as
   * given. A seek to 300000 in a 600000 ms stream reaches half and sets halfWatched.
   */
  public void seekToPosition(long position) {

    if (player != null && !paused) {

      UserSession.isLoggedIn();
      if (UserSession.isLoggedIn() && position == 0)
        player.seekTo(savedPosition);
      else
        player.seekTo(player.getCurrentWindowIndex(), position);
      player.setPlayWhenReady(true);
      paused = false;
      if (position >= player.getDuration() / 2)
        halfWatched = true;
    }

  }


  /**
   * Returns early once controls exist, so it builds views only on first use or after releaseAll.
   * After it runs, the child order is controls, subtitles at index 1, then the loading bar.
   */
  public void initViews(Context context) {
    if (playControlView != null) {
      return;
    }
    halfWatched = false;

    screenHelper = new PlayerScreenHelper(context);

    userAgent = Util.getUserAgent(getContext(), context.getResources().getString(R.string.app_name));

    setBackgroundColor(getResources().getColor(R.color.black));

    playControlView = new PlayControlView(context);
    // Button types are handled only when the activity found by getActivity is one of the listed
    // detail, clips or home screens; any other host ignores the click.
    playControlView.setControlCallback(new PlayControlCallback() {
      @Override
      public void onPlayPause(boolean trying) {
        // trying true pauses; false clears both flags so resumeAfterPause can play.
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


        if (getActivity(context) instanceof VodDetailActivity
          || getActivity(context) instanceof ClipsVodActivity) {


          Intent getPlanIntent;


          switch (type) {

            case 20480:
              getPlanIntent = new Intent(getActivity(context), BuyActivity.class);
              // The content id is read from Hawk under last_vod_contentId.
              getPlanIntent.putExtra("contentId", (String) Hawk.get("last_vod_contentId"));
              getPlanIntent.putExtra("type", "vod");

              getActivity(context).startActivityForResult(getPlanIntent, 86);

              break;
            case 24576:

              // Retries with retry() when a player exists, otherwise shows the thumbnail.
              if (player != null) {
                playControlView.setThumbnailVisible(false);
                resumeOnPlay = false;
                player.retry();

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
              // On the home screen the id comes from last_live_scheduleId. Here streamType is the
              // callback's argument, not the field: CATCH UP and TIME SHIFT both send type
              // timeshift but use different request codes, LIVE sends live, and any other type
              // sends no type.
              getPlanIntent.putExtra("contentId", (String) Hawk.get("last_live_scheduleId"));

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
                player.retry();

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
      // The text output is created together with the view; initPlayer attaches it only if it
      // exists at build time.
      subtitleOutput = new SubtitleOutputListener();
      subtitleView = new SubtitleView(context, null);
      // Text is sized as a fraction of the view's height. The style is white text on a transparent
      // background and window, with a black edge.
      subtitleView.setFractionalTextSize(0.065f);
      subtitleView.setStyle(new CaptionStyleCompat(
          Color.WHITE,
          Color.TRANSPARENT,
          Color.TRANSPARENT,
          2,
          Color.BLACK,
          null
        )
      );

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
    // A back press the controls consume ends here. In landscape, an unconsumed one switches
    // orientation instead of leaving the screen.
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
   * Passes the keep-screen-on state to the bridge; does nothing until the constructor has created
   * it.
   */
  final void setScreenOn(boolean on) {
    if (playerBridge == null) return;


    if (on) {
      playerBridge.keepScreenOn();
    } else {
      playerBridge.releaseScreenOn();
    }


  }

  /**
   * The sensor is turned on only when asked and when playback is neither paused nor user-paused;
   * every other case turns it off. With no sensor set, nothing happens.
   */
  final void setOrientationSensorEnabled(boolean enabled) {
    if (orientationSensor == null) return;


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


  private class SubtitleOutputListener implements TextOutput {

    @Override
    public void onCues(List<Cue> cues) {
      if (subtitleView != null) {
        subtitleView.setCues(cues);
      }
    }
  }


  /**
   * LIVE and TIME SHIFT, compared ignoring case, put the bridge in live mode. Every call also
   * keeps the screen on.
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


  /**
   * Stops polling, resets the controls and hides the spinner without touching the player.
   */
  public void resetPlayback() {

    stopProgressUpdates();

    if (playControlView != null) {

      playControlView.onReset();
    }

    loadingBar.setVisibility(View.GONE);


    setPortraitOrientation();
    disableScreenFeatures();
  }

  /**
   * Same teardown as releasePlayerView, except the controls get onFinished.
   */
  public void releaseAndFinish() {
    releasePlayer();

    if (playControlView != null) {
      playControlView.onFinished();
    }

    loadingBar.setVisibility(View.GONE);


    setPortraitOrientation();
    disableScreenFeatures();
  }

  /**
   * Opens with subtitles off.
   */
  public void openUrl(String url) {
    openMedia(url, false, "");
  }

  /**
   * Both values are narrowed to int; for example 125000 and 3600000 fit unchanged.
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
   * TIME SHIFT starts polling at once, and the poll then draws time-shift progress instead of a
   * plain position.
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

  /**
   * Resumes only when not paused; a paused view stays paused.
   */
  public void resumePlayer() {
    if (player != null) {
      if (!paused) {
        player.setPlayWhenReady(true);
        paused = false;
      }
    }
  }

  /**
   * Reuses the last subtitle setting and url.
   */
  public void reloadSource(String mediaUrl) {
    openMedia(mediaUrl, subtitleEnabled, subtitleUrl);
  }

  /**
   * CLIPS streams finish the hosting activity instead of rotating. Other types request the
   * orientation opposite to the current one.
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


  public void setPortraitOrientation() {
    if (streamType != null && streamType.equals("CLIPS")) {
      return;
    }
    getActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is found, and returns null when the chain ends
   * without one.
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
   * Shows the spinner and pauses the play record while the player buffers.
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

  /**
   * Resumes the play record, restarts the progress poll and sets the play button from
   * playWhenReady and the user-pause flag.
   */
  @Override public void onPlayerReady() {


    PlayRecordManager.getInstance().resume();

    getPosition();
    player.getDuration();

    startProgressUpdates();
    playControlView.onPrepared();

    playControlView.setPlayState(player.getPlayWhenReady(), resumeOnPlay);

    loadingBar.setVisibility(ProgressBar.GONE);
    if (screenHelper != null)
      screenHelper.start();

  }

  /**
   * Returns 0 when there is no player.
   */
  public long getPosition() {

    if (player != null)
      return player.getCurrentPosition();

    return 0;

  }

  /**
   * Playing the next episode takes priority. Otherwise a set back-press listener is called once
   * and then cleared; failing that, playback pauses, the controls show completion and the end
   * listener is told.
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
   * VOD types reset the view. LIVE and TIME SHIFT retry with retry() unless paused.
   */
  @Override
  public void onPlayerError(ExoPlaybackException error) {
    // The error listener is told before the recovery below runs.
    if (errorListener != null) errorListener.onError();
    if (!"LIVE".equals(streamType) && !"TIME SHIFT".equals(streamType)) {
      resetPlayback();
    } else if (!paused) {
      player.retry();
    }
    error.getMessage();
    try {
      error.getSourceException();
    } catch (Exception e) {
      if (e instanceof HttpDataSource.HttpDataSourceException) {
        IOException sourceException = (HttpDataSource.HttpDataSourceException) e;
        boolean isHttpError = sourceException instanceof HttpDataSource.InvalidResponseCodeException;
        sourceException.getMessage();
      }
    }
  }


  /**
   * Needs at least two episodes and a next index inside the list: five episodes at index 4 give 5,
   * which is out of range, so false. It returns true even with no listener set, and
   * onPlaybackEnded then stops there.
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

  /**
   * Clears any pending poll and runs one right away.
   */
  public void startProgressUpdates() {
    progressHandler.removeMessages(1);
    progressHandler.sendEmptyMessage(1);
  }


  /**
   * E.g. a 60000 ms duration at position 59500 leaves 500 ms, under the 1000 ms margin, so true.
   */
  public boolean isNearEnd() {

    if (player == null) {
      return false;
    }

    return (player.getDuration() - player.getCurrentPosition()) < endThresholdMs;
  }

  /**
   * paused is set even without a player, so later seeks and resumes stay blocked until something
   * clears it.
   */
  public void pausePlayback() {
    paused = true;

    if (player == null) {
      return;
    }




    stopProgressUpdates();
    player.setPlayWhenReady(false);

    playControlView.onPaused(resumeOnPlay);

    PlayRecordManager.getInstance().pause();

  }

  public void stopProgressUpdates() {
    progressHandler.removeMessages(1);
  }

  /**
   * releaseAll must run first so that initViews does not return early.
   */
  public void reinitialize(Context context) {

    releaseAll();
    paused = false;
    resumeOnPlay = false;
    initViews(context);
  }

  /**
   * Clears paused, but plays only when no user pause is recorded.
   */
  public void resumeAfterPause() {
    paused = false;
    if (player != null && !resumeOnPlay) {
      player.setPlayWhenReady(true);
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
   * episodes must already be set. An index at or past size minus 1 marks the last episode; with
   * three episodes, index 2 does.
   */
  public void setEpisodeIndex(int index) {
    resumeOnPlay = false;
    this.episodeIndex = index;
    if (episodesDialog != null) episodesDialog.setSelectedPosition(index);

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
    DisplayMetrics metrics = com.ralvivo.mobile.util.AppUtil.getDisplayMetrics(getContext());
    int screenWidth = metrics.widthPixels;
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    // A width of -1 makes the view fill its parent in both orientations.
    layoutParams.width = -1;

    switch (newConfig.orientation) {

      case Configuration.ORIENTATION_LANDSCAPE: {
        layoutParams.height = metrics.heightPixels;
        isLandscape = true;

        break;
      }
      case Configuration.ORIENTATION_PORTRAIT: {
        // Portrait height is 9/16 of the screen width: a 1080 px width gives 607.5, which is
        // truncated to 607.
        layoutParams.height = (int) (screenWidth * 0.5625F);
        isLandscape = false;
        if (episodesDialog != null) episodesDialog.dismiss();
        if (settingDialog != null) settingDialog.dismiss();
        break;
      }


    }


    // The new size is applied before the controls hide their menu and adjust to the orientation.
    setLayoutParams(layoutParams);

    if (playControlView != null) {
      playControlView.setMenuVisible(false);
      playControlView.onOrientationChanged(newConfig.orientation);
    }

  }


  /**
   * For a "drm" type, compared ignoring case, only the license url is stored and contentUrl keeps
   * its old value; otherwise only contentUrl changes. The player is then built if it does not
   * exist yet.
   */
  public void setMediaSource(String licenseUrl, String protectionType, String contentUrl) {
    this.protectionType = protectionType;
    if (protectionType != null && protectionType.equalsIgnoreCase("drm"))
      this.drmLicenseUrl = licenseUrl;
    else
      this.contentUrl = contentUrl;


    initPlayer();

  }

  public void setEpisodes(List<ElementEpisodeInfo> episodes, int episodeIndex) {
    this.episodes = episodes;
    this.episodeIndex = episodeIndex;

    // The dialog and last-episode flag are set up only from the first non-null list; later calls
    // update the fields but not the dialog.
    if (episodesDialog == null && episodes != null) {
      episodesDialog = new EpisodesSelectDialog(getContext());
      episodesDialog.setEpisodes(episodes, episodeIndex, streamType);
      episodesDialog.setOnItemSelectListener(new EpisodesSelectDialog.OnItemSelectListener(){

        @Override
        public void onItemSelect(int position) {
          // Selections are ignored when no episode listener is set; with one, the dialog closes
          // before the listener runs.
          if (episodeSelectListener != null) {
            episodesDialog.dismiss();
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

  /**
   * Releases the player, tells the controls, hides the spinner and returns to portrait unless the
   * stream type is CLIPS.
   */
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

  public void setOrientationListener(OrientationListener listener) {
    this.orientationSensor = listener;
  }

  ControlPanel.BackClickListener backClickListener;
  ControlPanel.BitstreamClickListener bitstreamClickListener;
  SeekListener seekListener;
  PauseListener pauseListener;
  ErrorListener errorListener;
  CatchUpListener catchUpListener;

  /**
   * A seek the user finished on the controls, with the new position in ms.
   */
  public interface SeekListener {
    void onSeek(long positionMs);
  }

  /**
   * The user paused (true) or played (false) from the controls.
   */
  public interface PauseListener {
    void onPlayPause(boolean paused);
  }

  public interface ErrorListener {
    void onError();
  }

  /**
   * The catch-up button the controls show for live and time-shift streams.
   */
  public interface CatchUpListener {
    void onCatchUpClick();
  }

  public void setBackClickListener(ControlPanel.BackClickListener listener) {
    this.backClickListener = listener;
  }

  public void setBitstreamClickListener(ControlPanel.BitstreamClickListener listener) {
    this.bitstreamClickListener = listener;
  }

  public void setSeekListener(SeekListener listener) {
    this.seekListener = listener;
  }

  public void setPauseListener(PauseListener listener) {
    this.pauseListener = listener;
  }

  public void setErrorListener(ErrorListener listener) {
    this.errorListener = listener;
  }

  public void setCatchUpListener(CatchUpListener listener) {
    this.catchUpListener = listener;
  }

  /**
   * The player's duration once known, otherwise the saved one.
   */
  public long getDuration() {
    return player != null && player.getDuration() > 0 ? player.getDuration() : savedDuration;
  }

  /**
   * Intro and outro lengths, skipped while the user's skip-intro setting is on.
   */
  public void setSkipDurations(long titleMs, long endMs) {
    playControlView.setSkipDurations(titleMs, endMs);
  }

  /**
   * A preview stops at previewMs and offers to buy the content.
   */
  public void setPreviewInfo(String videoType, boolean preview, long previewMs) {
    setStreamType(videoType);
    playControlView.setPreview(preview, previewMs);
  }

  /**
   * Replaces the helper built in initViews with one built from the given activity.
   */
  public void attachActivity(Activity activity) {
    screenHelper = new PlayerScreenHelper(activity);
  }

  public void setFavorite(boolean favorite) {
    playControlView.setFavorite(favorite);
  }

  public void hideLoading() {
    loadingBar.setVisibility(View.GONE);
  }

  public void showPlaying() {
    playControlView.hideMessage();
    playControlView.setThumbnailVisible(false);
  }

  public void showController() {
    playControlView.showControls();
  }

  public void showMaterial(String url, String linkUrl) {
    playControlView.setMaterial(url, linkUrl);
  }

  public void showTrafficTips() {
    // Each of these show methods passes a message and a button type to showStopped.
    showStopped(R.string.player_traffic_tips, 0);
  }

  public void showPreviewUnavailable() {
    showStopped(R.string.player_preview_unavailable, 20480);
  }

  public void showLoadFailed() {
    showStopped(R.string.player_load_failed, 24576);
  }

  public void showPlayError() {
    showStopped(R.string.player_play_error, 0);
  }

  public void showError() {
    showStopped(R.string.player_not_available, 20480);
  }

  public void showBlocked() {
    showStopped(R.string.player_blocked, 0);
  }

  public void showPlayStopped() {
    showStopped(R.string.player_stopped, 0);
  }

  /**
   * Stops the stream (the player stays usable) and shows why, with a buy (20480), retry (24576)
   * or no (0) button.
   */
  private void showStopped(int message, int button) {
    if (player != null) player.stop(false);
    resetPlayback();
    playControlView.showMessage(message, button);
  }

}
