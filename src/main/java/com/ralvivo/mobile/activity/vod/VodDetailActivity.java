/*
 * Runs the VOD detail screen: it asks the presenter for the content's details, fills the header
 * text, builds the bottom tabs and then decides whether playback may start. Sign-in, the parental
 * lock and the traffic check decide that in turn. The presenter answers through the VodDetailView
 * callbacks, mainly showVodDetail, onPlayUrlsReady, onPlayInfoLoaded, playAd and onPlayEvent.
 * Those callbacks share vodInfo, which holds the current episode, progress, title and play code.
 * The media fields drmAuth, encryptType and signCode are written by setupPlayer and must be set
 * before each setMediaSource call. An episode requested through the intent is kept in
 * initialEpisode and applied once, on the first play-URL response.
 */
package com.ralvivo.mobile.activity.vod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.adapter.activity.DetailPagerAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.VideoBaseActivity;
import com.ralvivo.mobile.bean.PlayerSettingData;
import com.ralvivo.mobile.bean.VodDetailInfoData;
import com.ralvivo.mobile.manager.play.PlaybackSession;
import com.ralvivo.mobile.manager.play.PlayRecordManager;
import com.ralvivo.mobile.player.PlayerView.PlayerView;
import com.ralvivo.mobile.presenter.detail.VodDetailPresenter;
import com.ralvivo.mobile.view.detail.VodDetailView;
import com.ralvivo.mobile.fragment.VideoDetailBottomFragment;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.CollectView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.Dialogs.ParentalLockDialog;
import com.ralvivo.mobile.widget.RatingBarX;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.elements.ElementADInfo;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.List;

public class VodDetailActivity extends VideoBaseActivity implements VodDetailView{


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tableLayout;
    @BindView(R.id.info_arrow)
    CheckBox infoArrow;
    @BindView(R.id.collect_view)
    CollectView collect;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.rating_bar)
    RatingBarX ratingBar;
    @BindView(R.id.description_video)
    TextView tvDescription;
    @BindView(R.id.director)
    TextView tvDirector;
    @BindView(R.id.writers)
    TextView tvWriters;
    @BindView(R.id.stars)
    TextView tvStars;
    @BindView(R.id.other_info)
    View otherInfo;
    @BindView(R.id.grade)
    TextView grade;
    private ParentalLockDialog parentalLockDialog;
    private AppTipsDialog signInTipsDialog;//开始播放时弹窗提醒未登录
    private List<Fragment> fragments;
    private DetailPagerAdapter pagerAdapter;
    String contentId;
    VodDetailInfoData vodInfo;
    private VideoDetailBottomFragment episodesFragment;
    private VideoDetailBottomFragment trailerFragment;
    private VideoDetailBottomFragment bitsFragment;
    /**
     * Zero-based episode from the one-based "sort" extra; -1 means none was requested.
     * onPlayUrlsReady resets it to -1 after redirecting to that episode once.
     */
    private int initialEpisode=-1;
    private PlaybackSession playbackSession;
    private ElementContentInfo contentInfo;
    /**
     * drmAuth is written only when the server's drmCode is "drm"; encryptType and signCode are
     * rewritten by every setupPlayer call.
     */
    private String drmAuth;
    private String encryptType;
    /**
     * Position of the chosen URL in the play URL list; passed to showPlayerSettings so the
     * settings panel marks the current source.
     */
    private int playUrlIndex;
    /**
     * Set only by onPlayInfoLoaded; while it is false, onDestroy saves a play record.
     */
    private boolean playStarted;
    private String signCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog receives checkPlaybackPermission as its callback, so passing the lock
        // continues on the same path showVodDetail takes when no lock applies.
        parentalLockDialog = new ParentalLockDialog(this, this::checkPlaybackPermission, true);
        signInTipsDialog = new AppTipsDialog(this);
        signInTipsDialog.setMessage(getString(R.string.no_sign_in_dialog_tips));
        signInTipsDialog.setOkText(getString(R.string.sign_in));
        signInTipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
            @Override
            public void onConfirm() {//去登录
                Intent intent = new Intent(VodDetailActivity.this, SignInActivity.class);
                startActivity(intent);
                // Finishing here closes the detail screen, so leaving the sign-in screen does not
                // return to it.
                finish();
            }

            @Override
            public void onCancel() {//取消弹窗
            }
        });

        // Signed-out users get the prompt at once; showVodDetail also skips the playback check for
        // them, so nothing auto-plays.
        if (UserSession.getUserId().isEmpty()) {//没有登录的用户
            signInTipsDialog.show();
        }
        playbackSession = new PlaybackSession();

        // The content id is sent to loadVodDetail and later used for favorites, recommendations,
        // ad reports and the saved play record.
        contentId = getIntent().getStringExtra("contentId");
        if(getIntent().getStringExtra("sort")!=null&&!getIntent().getStringExtra("sort").isEmpty()){
            // For example, a "sort" of "3" gives initialEpisode 2, the third entry of the episode
            // list; a non-numeric value makes parseInt throw NumberFormatException.
            initialEpisode=Integer.parseInt(getIntent().getStringExtra("sort"))-1;
        }
        ((VodDetailPresenter)presenter).loadVodDetail(contentId);
        ((VodDetailPresenter)presenter).loadPauseAd();//获取暂停广告
        fragments =new ArrayList<>();
        // The adapter shares this list, so fragments added later in showVodDetail and
        // addRecommendFragment show up once the adapter is set on the pager again.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(),fragments);
        // Tabs follow the pager's adapter, so they stay empty until onFragmentsReady or
        // addRecommendFragment attaches it.
        tableLayout.setupWithViewPager(viewPager);


        // The player's episode list, next button and auto-next switch episodes like the tab does.
        playerView.setEpisodeSelectListener(this::switchEpisode);
        playerView.setBackClickListener(new ControlPanel.BackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        playerView.setBitstreamClickListener(new ControlPanel.BitstreamClickListener() {
            @Override
            public void onBitrateChanged(String bitrate){
                // A null bitrate is ignored; any other value re-requests play with an empty
                // content id.
                if (bitrate != null) {
                    ((VodDetailPresenter)presenter).requestPlay("");
                }
            }
        });

        playerView.setVodPlayEndListener(new PlayerView.VodPlayEndListener(){
            @Override
            public void onVodEnd() {

            }
        });

        playerView.setOnVodPlayMiddleListener(new PlayerView.VodPlayMiddleListener(){
            @Override
            public void onVodMiddle() {

            }
        });
    }

    /**
     * Does nothing until showVodDetail has stored contentInfo. Checked expands the description to
     * 20 lines and shows the extra info; unchecked folds it back to 2 lines and hides that block.
     */
    @OnCheckedChanged(R.id.info_arrow)
    public void onTextArrowCheckChanged(boolean show) {
        if (contentInfo!=null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (show) {//显示TextView全部内容
                params.setMargins(0, 0, 0, com.ralvivo.mobile.util.AppUtil.dpToPx(this, 0.0F));
                infoArrow.setLayoutParams(params);
                params.gravity = Gravity.END | Gravity.BOTTOM;
                tvDescription.setMaxLines(20);
                otherInfo.setVisibility(View.VISIBLE);
            } else {
                params.setMargins(0, 0, 0, 5);
                infoArrow.setLayoutParams(params);
                params.gravity = Gravity.END | Gravity.BOTTOM;
                tvDescription.setMaxLines(2);
                otherInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A record is saved only for a signed-in user whose details loaded and where
        // onPlayInfoLoaded never started playback. The episode is stored one-based, so an internal
        // index of 0 is saved as 1, together with the player's position and duration.
        if (!UserSession.getUserId().isEmpty() && vodInfo != null && !playStarted) {
            ((VodDetailPresenter) presenter).savePlayRecord(contentId, vodInfo.getPlayCode(), vodInfo.getControlTitleName(), vodInfo.getCurrentEpisode() + 1, playerView.getPosition(), playerView.getDuration());
        }
        if (parentalLockDialog != null) {
            parentalLockDialog.dismiss();
        }
        if (signInTipsDialog != null) {
            signInTipsDialog.dismiss();
        }
        super.onDestroy();
        // The final report runs only when both a content id and a play code are known, so it is
        // skipped if no play URL response ever arrived.
        if(vodInfo!=null&&vodInfo.getContentId()!=null&&vodInfo.getPlayCode()!=null){
            PlayRecordManager.getInstance().report();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void onPause() {//播放器App进入后台
        super.onPause();
        // Pauses the session that onPlayUrlsReady starts with its heartbeat callback; onResume
        // resumes it.
        playbackSession.pause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        playbackSession.resume();
    }
    @Override
    public void onFragmentsReady() {//获取到点播详情中的选集、剧照、预告片、花絮
        // Attaching the adapter here makes the pager read the tabs that showVodDetail appended to
        // fragments.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new VodDetailPresenter(this);
    }

    @Override
    public void showVodDetail(VodDetailInfoData vodDetail) {
        vodInfo=vodDetail;
        contentInfo=vodDetail.getContentInfo();
        // A requested episode overrides the episode the server marked as current, before anything
        // below reads getCurrentEpisode.
        if(initialEpisode>=0){//如果是电视剧或综艺，点击进来播放的是其中的某一集
            vodInfo.setCurrentEpisode(initialEpisode);//当前播放的集
        }
        ElementContentInfo contentInfo = vodDetail.getContentInfo();
        // Empty fields are hidden, but their text is still set below. Director, writers and stars
        // get a localized label prefix.
        if (contentInfo.description.isEmpty()) {
            tvDescription.setVisibility(View.GONE);
        }
        if (contentInfo.director.isEmpty()) {
            tvDirector.setVisibility(View.GONE);
        }
        if (contentInfo.screenwriter.isEmpty()) {
            tvWriters.setVisibility(View.GONE);
        }
        if (contentInfo.actor.isEmpty()) {
            tvStars.setVisibility(View.GONE);
        }
        if(contentInfo.grade.isEmpty()){
            grade.setVisibility(View.GONE);
        }
        grade.setText(contentInfo.grade);
        tvDescription.setText(contentInfo.description);
        tvDirector.setText(getString(R.string.activity_video_detail_director) + contentInfo.director);
        tvWriters.setText(getString(R.string.activity_video_detail_writers) + contentInfo.screenwriter);
        tvStars.setText(getString(R.string.activity_video_detail_stars) + contentInfo.actor);
        if(contentInfo.onlineyear.isEmpty()){
            tvTitle.setText(contentInfo.name);
        }else {
            // The year follows the name after two spaces, in parentheses.
            tvTitle.setText(contentInfo.name + "  (" + contentInfo.onlineyear + ")");
        }
        collect.setChecked(contentInfo.isFavorites);
        collect.setOnCheckedChangeListener(new CollectView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CollectView collectView, boolean isChecked) {
                // 收藏和取消收藏回调
                if (collectView.isChecked() != contentInfo.isFavorites) {
                    ((VodDetailPresenter) presenter).updateFavorite(contentId, collectView.isChecked());
                }else{
                    collect.updateChecked(!collect.isChecked());
                }
            }
        });
        if (!contentInfo.rate.isEmpty()) {
            // Float.valueOf throws NumberFormatException if rate is not numeric; an empty rate
            // leaves the bar untouched.
            float rating = Float.valueOf(contentInfo.rate);
            ratingBar.setRatingValue(rating);
        }

        List screenShot = contentInfo.screenShot;
        List titbits = contentInfo.titbits;
        List trailers = contentInfo.trailers;//宣传片
        List<ElementEpisodeInfo> episodes = contentInfo.episodes;
        if (episodes != null && episodes.size() > 0) {
            int currentEpisode = vodInfo.getCurrentEpisode();
            // The current index must lie inside the list; a "sort" extra past the last episode
            // makes get throw IndexOutOfBoundsException.
            ElementEpisodeInfo elementEpisodeInfo = contentInfo.episodes.get(currentEpisode);
            vodInfo.setTitleDuration( elementEpisodeInfo.titleDuration);
            vodInfo.setEndDuration( elementEpisodeInfo.endDuration);
            // Skip durations arrive in seconds and the player takes milliseconds; a titleDuration
            // of 90 becomes 90000.
            playerView.setSkipDurations(elementEpisodeInfo.titleDuration*1000L,elementEpisodeInfo.endDuration*1000L);
            episodesFragment = new VideoDetailBottomFragment();
            episodesFragment.setCheckBox(infoArrow);
            episodesFragment.showEpisodes(episodes,this);
            episodesFragment.setSelectedIndex(currentEpisode);
            episodesFragment.setEpisodeSelectListener(new PlayerView.EpisodeSelectListener() {
                @Override
                public void onEpisodeSelected(int index) {
                    switchEpisode(index);
                }

            });
            // Tabs are appended in a fixed order (episodes, trailers, clips, stills), each only
            // when its list is non-empty.
            fragments.add(episodesFragment);
        }
        if (trailers != null && trailers.size() > 0) {
            trailerFragment = new VideoDetailBottomFragment();
            trailerFragment.setCheckBox(infoArrow);
            trailerFragment.showTrailers(trailers,this);
            fragments.add(trailerFragment);
        }
        if (titbits != null && titbits.size() > 0) {//花絮
            bitsFragment=new VideoDetailBottomFragment();
            bitsFragment.setCheckBox(infoArrow);
            bitsFragment.showClips(titbits,this);
            fragments.add(bitsFragment);
        }
        if (screenShot != null && screenShot.size() > 0) {
            VideoDetailBottomFragment stillFragment=new VideoDetailBottomFragment();//剧照
            stillFragment.setCheckBox(infoArrow);
            stillFragment.showScreenShots(screenShot,this);
            fragments.add(stillFragment);
        }

        ((VodDetailPresenter) presenter).loadRecommendations(contentId);//获取推荐列表
        playerView.setTitle(vodInfo.getControlTitleName());
        playerView.setStreamType(vodDetail.getVideoType());
        playerView.setEpisodes(contentInfo.episodes,vodInfo.getCurrentEpisode());
        // Playback is gated only for signed-in users. If the content has a parental lock and the
        // user has it switched on, the dialog is shown and the return waits for its callback
        // instead of checking now.
        if(!UserSession.getUserId().isEmpty()) {//判断用户是否已登录
            if (vodInfo.isHasParentLock() && UserSession.isParentalLockOn()) {//判断节目当前是否需要家长锁鉴权
                parentalLockDialog.show();
                return;
            }
            checkPlaybackPermission();//检查播放权限
        }
    }

    final void checkPlaybackPermission() {
        // Play is requested when any of three is true: the Hawk flag, the user's traffic-watch
        // setting, or an unmetered network. Otherwise a signed-in user sees the traffic tips
        // instead of the ad view, and a signed-out user gets no change.
        if (Hawk.get("each_traffic to watch", false) || UserSession.isTrafficWatchEnabled() || com.ralvivo.mobile.util.AppUtil.isUnmeteredNetwork(this)) {//免流
            ((VodDetailPresenter)presenter).requestPlay(vodInfo.getContentId());
        }else {

            if (!UserSession.getUserId().isEmpty()) {//已登录
                playerAdView.setVisibility(View.GONE);
                playerView.showTrafficTips();
            }
        }
    }

    @Override
    public void onPreviewCheck() {//试播时间
        playerAdView.setVisibility(View.GONE);
        // The preview uses the content id stored in Hawk under "last_vod_contentId", not this
        // screen's contentId; without a preview the player shows that none is available.
        if (vodInfo.isHasPreview()) {
            //播放指定内容编码的视频流
            ((VodDetailPresenter) presenter).requestPreview((String) Hawk.get("last_vod_contentId"));
        } else { //没有试播时间
            playerAdView.setLoading(false);
            playerView.showPreviewUnavailable();
        }
    }

    @Override
    public void onPlayUrlsReady(ReturnDefaultElement infoData) {
        playerView.attachActivity(this);
        // On the first response after a "sort" extra, this response is not played. switchEpisode
        // issues a new request for that episode's content id, and its reply comes back here with
        // initialEpisode already -1.
        if(vodInfo!=null&&initialEpisode>=0){//如果是电视剧或综艺，点击进来播放的是其中的某一集
            switchEpisode(initialEpisode);
            initialEpisode=-1;
        }else {
            String contentId=this.contentId;
            String playCode=infoData.playCode;
            if(contentId!=null&&playCode!=null) {
                // The play record is reported as soon as the play code is known, before the player
                // opens the URL.
                PlayRecordManager.getInstance().setPlayInfo(vodInfo.getContentId(),"vod",infoData.playCode);
                PlayRecordManager.getInstance().report();
            }
            ArrayList<ElementPlayInfo> elementPlayInfos = infoData.playUrlList;
            vodInfo.setPlayCode(infoData.playCode);
            if (elementPlayInfos != null && !elementPlayInfos.isEmpty()) {
                ElementPlayInfo pick = com.ralvivo.mobile.util.AppUtil.pickPlayInfo(elementPlayInfos);
                if (pick != null && pick.playUrl != null) {
                    // setupPlayer must run first because it fills drmAuth, encryptType and
                    // signCode, which setMediaSource reads.
                    setupPlayer(elementPlayInfos, infoData, pick);
                    playerView.setMediaSource(drmAuth, encryptType, signCode);
                    vodInfo.isHasVideoPreAd();//节目是否有片头广告
                    UserSession.getUserInfo().isAd.equals("Y");//用户选择广告是否播放
                    vodInfo.getContentInfo().toString();
                    //片头广告
                    if (this.shouldPlayPreAd()) {
                        // With a pre-roll ad, the URL is opened but no seek happens here. playAd
                        // pauses the player, and the "VodStart" branch there seeks to the saved
                        // progress when the ad ends.
                        playerView.openUrl(pick.playUrl);
                        ((VodDetailPresenter) presenter).requestAd("VodStart", vodInfo.getContentInfo().adStart);//请求片头广告
                    } else {//没有广告，开始播放
                        playerView.openUrl(pick.playUrl);
                        playerAdView.setVisibility(View.GONE);
                        // Progress is kept in seconds, so a progress of 120 seeks to 120000 ms.
                        playerView.seekToPosition(vodInfo.getCurrentProgress() * 1000L);
                    }
                    // Each heartbeat from the session reports play through the presenter; onPause,
                    // onResume and onLoadFailed act on the same session.
                    playbackSession.start(this, new PlaybackSession.PlayerHelperCallback() {
                        @Override
                        public void onHeartbeat() {
                            ((VodDetailPresenter) presenter).reportPlay();
                        }
                    });//保持心跳
                    ((VodDetailPresenter)presenter).loadPauseAd();//获取暂停广告
                    ((VodDetailPresenter)presenter).reportPlay();//获取到播放码和真实播放地址后，上报播放
                } else {
                    // No usable URL was picked, so the ad overlay and its spinner are cleared.
                    playerAdView.setVisibility(View.GONE);
                    playerAdView.setLoading(false);
                }
            }
        }
    }
    /**
     * Reports the record for what was playing, reinitializes the player, then copies the chosen
     * episode's progress, title and skip times into vodInfo before requesting its play URL. The
     * answer arrives in onPlayUrlsReady. The index must be valid, and episodesFragment exists
     * whenever the list is non-empty, because showVodDetail creates it in that case.
     */
    final void switchEpisode(int index){
        PlayRecordManager.getInstance().report();
        playerView.reinitialize(this);
        ArrayList<ElementEpisodeInfo> episodes = vodInfo.getContentInfo().episodes;
        if (episodes!=null&&episodes.size()!=0) {
            ElementEpisodeInfo episodeInfo = episodes.get(index);
            vodInfo.setCurrentProgress(episodeInfo.playProgress);
            vodInfo.setCurrentEpisode(index);
            vodInfo.setControlTitleName(episodeInfo.name);
            vodInfo.setTitleDuration(episodeInfo.titleDuration);
            vodInfo.setEndDuration(episodeInfo.endDuration);
            playerView.setEpisodeIndex(index);
            playerView.setStreamType(vodInfo.getVideoType());
            playerView.setTitle(episodeInfo.name);
            playerView.setSkipDurations(episodeInfo.titleDuration*1000L,episodeInfo.endDuration*1000L);
            ((VodDetailPresenter)presenter).requestPlay(episodeInfo.contentId);
            episodesFragment.setSelectedIndex(index);
        }
    }//判断是否有片头广告
    /**
     * Both conditions must hold: the content has a pre-roll ad and the user's isAd value equals
     * "Y".
     */
    final boolean shouldPlayPreAd() {
        if (vodInfo.isHasVideoPreAd()) {
            return UserSession.getUserInfo().isAd.equals("Y");
        }//if消费者选择了显示广告

        return false;
    }

    /**
     * Finds the picked URL in the list by case-insensitive comparison and takes its signCode, with
     * "aes128" as the default encryption. For urls a, b, c with b picked, playUrlIndex becomes 1;
     * with no match, the earlier index and signCode stay. A non-empty drmCode then replaces
     * encryptType, and for "drm" the auth string is drmAuthUrl followed by drmToken.
     */
    private void setupPlayer(ArrayList<ElementPlayInfo> urls, ReturnDefaultElement infoData, ElementPlayInfo pick) {
        for (int i = 0; i < urls.size(); i++) {
            ElementPlayInfo url = urls.get(i);
            if (url.playUrl != null && !url.playUrl.isEmpty() && pick!=null && pick.playUrl!=null&&url.playUrl.equalsIgnoreCase(pick.playUrl)) {
                signCode=url.signCode;
                encryptType = "aes128";
                playUrlIndex = i;
                break;
            }
        }
        if (!infoData.drmCode.isEmpty()) {
            if (infoData.drmCode.equalsIgnoreCase("drm")) {
                drmAuth = infoData.drmAuthUrl + infoData.drmToken;
            }
            encryptType = infoData.drmCode;
        }
        PlayerSettingData playerSettingData = new PlayerSettingData(VodDetailActivity.this);
        ArrayList<ElementContentInfo.VideoInfo> tracks;
        // Series and variety shows take captions and tracks from the current episode; other types
        // take them from the content itself.
        if ("TVSERIES".equals(vodInfo.getVideoType()) || "VARIETY".equals(vodInfo.getVideoType())) {//如果是电视剧或综艺
            ElementEpisodeInfo episodeInfo = vodInfo.getContentInfo().episodes.get(vodInfo.getCurrentEpisode());
            playerSettingData.setCaptions(episodeInfo.captions);
            tracks = episodeInfo.tracks;
        } else {
            playerSettingData.setCaptions(contentInfo.captions);
            tracks = contentInfo.tracks;
        }
        playerSettingData.setTracks(tracks);
        playerSettingData.setPlayUrlList(urls);
        playerView.showPlayerSettings(playerSettingData, playUrlIndex);
    }

    @Override
    public void onPlayInfoLoaded(ReturnDefaultElement infoData) {
        playerAdView.setLoading(false);
        // pVodDuration is in seconds and falls back to 0 when there is no app config; for example,
        // 300 gives the player a 300000 ms preview window.
        long pVodDuration = UserSession.getAppConfig() != null ? UserSession.getAppConfig().pVodDuration : 0;
        playerView.setPreviewInfo(vodInfo.getVideoType(),true,pVodDuration*1000L);
        ArrayList<ElementPlayInfo> elementPlayInfos = infoData.playUrlList;
        vodInfo.setPlayCode(infoData.playCode);
        if (elementPlayInfos != null && !elementPlayInfos.isEmpty()) {
            ElementPlayInfo pick = com.ralvivo.mobile.util.AppUtil.pickPlayInfo(elementPlayInfos);
            setupPlayer(elementPlayInfos, infoData, pick);
            if (pick != null && pick.playUrl != null && !pick.playUrl.isEmpty()) {
                playerView.setMediaSource(drmAuth, encryptType, signCode);
                playerView.openUrl(pick.playUrl);
                playerView.resumeAfterPause();
                // Marks playback as started, which stops onDestroy from saving a record.
                playStarted = true;
            } else {
                playerView.showLoadFailed();
            }
        }
    }

    @Override
    public void onPlayFinished() {
        playerView.pausePlayback();
        playerView.releaseAndFinish();
    }

    @Override
    public void onPlayError() {
        playerAdView.setLoading(false);
        playerView.showPlayError();
        // The clips fragment exists only if the content had titbits.
        if(bitsFragment!=null){
            bitsFragment.dismiss();
        }
    }

    @Override
    public void onLoadFailed() {
        // Stops the heartbeat session before showing the failure.
        playbackSession.stop();
        playerAdView.setVisibility(View.GONE);
        playerView.showLoadFailed();
    }

    @Override
    public void onPlayEvent(String playEvent) {
        playerAdView.setLoading(false);
        playerAdView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        // The event names match those handled in playAd: "VodStart" seeks to the saved progress,
        // "VodEnd" releases the player and finishes, and any other value only restores the player
        // view.
        if (playEvent.equals("VodStart")) {
            playerView.seekToPosition(vodInfo.getCurrentProgress() * 1000L);
        }
        if (playEvent.equals("VodEnd")) {
            playerView.releaseAndFinish();
        }
    }

    @Override
    public void playAd(ElementADInfo infoData, String playEvent) {
        playerAdView.bindActivity(this);
        playerView.pausePlayback();
        // Only the first material is shown, so an empty materials list makes get(0) throw.
        ElementMaterialsInfo materialsInfo = infoData.materials.get(0);
        // The duration string is in seconds, so "15" becomes 15000 ms and an empty string becomes
        // 0. Once the ad ends, the callback resumes, seeks or finishes according to the event and
        // then reports the ad with the skip flag it received.
        playerAdView.showAd(materialsInfo.url, materialsInfo.duration.isEmpty() ? 0L : Long.valueOf(materialsInfo.duration) * 1000L, materialsInfo.isAllowJump, materialsInfo.allowSecondsJump, (canSkip) -> {
            playerView.setVisibility(View.VISIBLE);
            switch (playEvent) {
                case "VodMid":
                    playerView.resumeAfterPause();
                    break;
                case "VodStart":
                    playerView.resumeAfterPause();
                    playerView.seekToPosition(vodInfo.getCurrentProgress()*1000L);
                    break;
                case "VodEnd":
                    playerView.releaseAndFinish();
                    break;
            }
            ((VodDetailPresenter) presenter).reportAd(infoData, canSkip,contentId,vodInfo.getControlTitleName());//上报广告
        });

    }

    @Override
    public void onCollectToggled() {
        // Runs after the presenter handles a favorite update and flips the star to the opposite of
        // its current state.
        collect.updateChecked(!collect.isChecked());
    }

    @Override
    public void onMaterialClicked(ElementMaterialsInfo info) {
        playerView.showMaterial(info.url, info.linkUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply to request code 86 with RESULT_OK and a true "payState" extra reinitializes the
        // player and requests play again.
        if (requestCode == 86 && resultCode == Activity.RESULT_OK && data.getBooleanExtra("payState", false)) {
            playerView.reinitialize(this);
            ((VodDetailPresenter) presenter).requestPlay(vodInfo.getContentId());
        }
    }

    @Override
    public void addRecommendFragment(ArrayList<ElementContentInfo> infoData) {
        VideoDetailBottomFragment recommendFragment=new VideoDetailBottomFragment();
        recommendFragment.showRecommended(infoData,this);
        recommendFragment.setCheckBox(infoArrow);
        // When the episode list is not empty, recommendations go to position 1; otherwise they
        // become the first tab.
        if(contentInfo.episodes!=null&&!contentInfo.episodes.isEmpty()){//有集数
            // For example, tabs episodes, trailers become episodes, recommended, trailers; setting
            // the adapter again makes the pager rebuild its tabs.
            fragments.add(1,recommendFragment);
        }else{
            fragments.add(0,recommendFragment);
        }
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onPlaybackStopped() {
        // Clears the ad overlay and its spinner before the player shows its stopped state.
        playerAdView.setVisibility(View.GONE);
        playerAdView.setLoading(false);
        playerView.showPlayStopped();
    }

}
