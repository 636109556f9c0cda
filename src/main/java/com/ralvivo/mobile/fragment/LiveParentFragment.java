/*
 * Shows live TV, with a channel list and a catch-up menu as two pages over the inherited player
 * view. lazyLoad sets everything up only for a signed-in user and asks the presenter for
 * categories. playChannel loads a channel's detail, and onDetailLoaded chooses between the
 * parental lock dialog, a traffic prompt and a play-URL request. onPlayUrlReady filters the URLs,
 * sets DRM and signing data, opens the stream and starts the heartbeat session. The
 * playbackPaused, autoPlay and skipAutoPlay flags decide whether onResume and visibility changes
 * reopen the stream. The time-tick receiver is kept registered only while the page is visible.
 */
package com.ralvivo.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RadioGroup;

import com.ralvivo.mobile.util.AppUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.adapter.LiveFilterConditionAdapter;
import com.ralvivo.mobile.adapter.fragment.live.LivePagerAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BackHandler;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.bean.LiveDetailInfoData;
import com.ralvivo.mobile.bean.PlayerSettingData;
import com.ralvivo.mobile.manager.play.PlayRecordManager;
import com.ralvivo.mobile.manager.play.PlaybackSession;
import com.ralvivo.mobile.media.callback.PlayerControlListener.ControlAction;
import com.ralvivo.mobile.presenter.fragment.LivePresenter;
import com.ralvivo.mobile.util.TimeTickReceiver;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.fragment.LiveView;
import com.ralvivo.mobile.fragment.Live.LiveCatchUpParentFragment;
import com.ralvivo.mobile.fragment.Live.LiveChannelListFragment;
import com.ralvivo.mobile.player.PlayerView.PlayerView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.Dialogs.ParentalLockDialog;
import com.ralvivo.mobile.widget.MyViewPager;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.elements.ElementCategoryInfo;
import com.tellato.xmedia.elements.ElementChannelInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Live TV fragment
 * LiveParentFragment
 * 父类Frg, 包含两个子Frg: 频道列表 与 Catch Up 回看菜单
 */
public class LiveParentFragment extends BackHandler implements RadioGroup.OnCheckedChangeListener, LiveView {

    /**
     * This is static, so it is shared by all instances; onDetailLoaded sets it and isTimeShift
     * reads it.
     */
    private static boolean timeShiftActive;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.vod_type_view)
    RecyclerView typeHeadView;

    LiveFilterConditionAdapter filterAdapter;
    /**
     * Index 0 is the channel list and index 1 is catch-up, matching the pages chosen in
     * onCheckedChanged.
     */
    private List<Fragment> fragments;
    private LivePagerAdapter pagerAdapter;
    LiveChannelListFragment liveChannelFragment;
    ArrayList<ElementCategoryInfo> categories;
    private LiveCatchUpParentFragment catchUpFragment;

    private PlaybackSession playerHelper;
    private ParentalLockDialog lockDialog;
    private TimeTickReceiver timeTickReceiver;
    LiveDetailInfoData detailData;
    private String catchUpScheduleId;
    private ElementPlayInfo currentPlayInfo;

    ArrayList<ElementPlayInfo> playUrlList;

    private ElementChannelInfo channelInfo;
    /**
     * Set by onPlayerBlock and cleared by onPlayUrlReady; while true, onResume and
     * onVisibleChanged leave the player stopped.
     */
    private boolean playbackPaused;
    /**
     * True for live (playChannel) and false during catch-up; only when true do onResume and
     * visibility changes reopen currentPlayInfo.
     */
    boolean autoPlay = true;
    /**
     * Set after an error, a rejected catch-up or a payment replay; it stops currentPlayInfo being
     * reopened until the next onPlayUrlReady clears it.
     */
    boolean skipAutoPlay;
    private boolean userVisible = true;

    boolean catchUpMode;
    private String drmAuthUrl;
    private String drmCode;
    private String signCode;
    /**
     * Position of the chosen stream in playUrlList. playChannel resets it to 0, and playCatchUp
     * copies it from the player's current setting.
     */
    private int playIndex;

    private ReturnDefaultElement returnDefault;

    /**
     * A no-op until a channel has been chosen and the catch-up page exists.
     */
    static void refreshCatchUp(LiveParentFragment f) {
        if (f.catchUpFragment != null && f.channelInfo != null) {
            f.catchUpFragment.loadDate(f.channelInfo.channelId);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A signed-out user leaves every field built below null, so the later null checks on
        // liveChannelFragment and playerHelper hold.
        if (isSignedIn() == false) {
            return;
        }
        isTimeShiftEnabled();

        playerHelper = new PlaybackSession();
        playerView.setStreamType("LIVE");
        playerView.setSeekListener(new PlayerSeekListener(this));
        playerView.setPauseListener(new PlayerPauseListener(this));
        playerView.setErrorListener(new PlayerErrorListener(this));
        // The landscape player's left and right gestures step to the previous and next channel.
        playerView.setControlListener(action -> {
            if (action == ControlAction.SEEK_BACK) liveChannelFragment.selectPreviousChannel();
            else if (action == ControlAction.SEEK_FORWARD) liveChannelFragment.selectNextChannel();
        });

        categories = new ArrayList<>();
        filterAdapter = new LiveFilterConditionAdapter(R.layout.item_live_filter_condition, categories, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeHeadView.setLayoutManager(manager);
        typeHeadView.setAdapter(filterAdapter);
        //事件监听
        filterAdapter.setOnItemClickListener(new FilterItemClickListener(this));

        fragments = new ArrayList<>();
        liveChannelFragment = new LiveChannelListFragment();
        // The child list gets the same menu index that the categories request uses below.
        liveChannelFragment.setPosition(menuIndex);
        catchUpFragment = new LiveCatchUpParentFragment();
        fragments.add(liveChannelFragment);
        fragments.add(catchUpFragment);

        pagerAdapter = new LivePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        //父级锁
        lockDialog = new ParentalLockDialog(getContext(), new ParentalLockListener(this), false);

        radioGroup.setOnCheckedChangeListener(this);
        playerView.setCatchUpListener(new LiveCatchUpListener(this));
        ((LivePresenter) presenter).loadCategories(((ElementMenuInfo) getHomeActivity().getMenuList().get(menuIndex)).categoryId);
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // Returns before userVisible is updated, so a signed-out user never gets the receiver or
        // playback changes.
        if (!isSignedIn() && isVisibleToUser) {
            showSignInDialog();
            return;
        }
        userVisible = isVisibleToUser;
        if (liveChannelFragment != null) {
            // Nulling the receiver after it is unregistered lets registerTimeTickReceiver register
            // a new one when the page shows again.
            if (isVisibleToUser) {
                registerTimeTickReceiver();
            } else {
                //离开UI时, 解绑定时间广播
                if (timeTickReceiver != null) {
                    getActivity().unregisterReceiver(timeTickReceiver);
                    timeTickReceiver = null;
                }
            }
        }
        if (playbackPaused == true) {
            return;
        }
        // The stream is reopened only for live mode with a known URL and no prior error; e.g.
        // after onPlayerError, returning to the page does not reopen it.
        if (isVisibleToUser && autoPlay && currentPlayInfo != null && !skipAutoPlay) {
            playerView.openUrl(currentPlayInfo.playUrl);
            playerView.resumeAfterPause();
        }
        if (isVisibleToUser && playerHelper != null) {
            playerHelper.resume();
        } else if (!isVisibleToUser) {
            if (playerHelper != null) {
                playerHelper.pause();
            }

            // Play records are reported every time the page is hidden, even when no session
            // exists.
            PlayRecordManager.getInstance().report();
        }
    }

    /**
     * Returns to live from catch-up, using the schedule id that onDetailLoaded last stored, with
     * catch-up set to false.
     */
    public void playLive() {
        playerView.reinitialize(getContext());
        if (detailData != null && detailData.isTimeShift()) {
            playerView.setStreamType("TIME SHIFT");
        } else {
            playerView.setStreamType("LIVE");
        }
        ((LivePresenter) presenter).loadPlayUrl((String) Hawk.get("last_live_scheduleId"), false);
    }

    @Override
    public void onPlayUrlReady(ReturnDefaultElement entity) {
        // Clears both flags so that a fresh URL may play.
        playbackPaused = false;
        skipAutoPlay = false;
        this.returnDefault = entity;
        reportPlay(entity);

        playUrlList = entity.playUrlList;
        // With no URLs it returns before touching the player, so the previous currentPlayInfo is
        // kept.
        if (playUrlList == null || playUrlList.isEmpty()) {
            return;
        }

        PlayerSettingData settingData = new PlayerSettingData(getContext());

        // tempList is the same list object as entity.playUrlList, so the removals below also
        // change the entity's list.
        ArrayList<ElementPlayInfo> tempList = playUrlList;
        //去掉空字符串
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).playUrl.isEmpty()) {
                tempList.remove(i);
                i--;
            }
        }
        playUrlList = tempList;
        settingData.setPlayUrlList(tempList);
        detailData.setCollectId(entity.playCode);
        currentPlayInfo = AppUtil.pickPlayInfo(playUrlList);

        // Finds the chosen URL by a case-insensitive match to record its signCode and index, with
        // "aes128" as the default DRM. A null entry or no match leaves signCode, drmCode and
        // playIndex as they were.
        for (int i = 0; i < playUrlList.size(); i++) {
            ElementPlayInfo tempData = playUrlList.get(i);
            if (tempData == null || tempData.playUrl == null || currentPlayInfo == null) {
                break;
            }
            if (tempData.playUrl.equalsIgnoreCase(currentPlayInfo.playUrl)) {
                signCode = tempData.signCode;
                drmCode = "aes128";
                playIndex = i;
                break;
            }
        }

        // A non-empty entity drmCode replaces that default; drmAuthUrl changes only for "drm" in
        // any case, e.g. "DRM" sets both.
        if (!entity.drmCode.isEmpty()) {
            if (entity.drmCode.equalsIgnoreCase("drm")) {
                drmAuthUrl = entity.drmAuthUrl;
            }
            drmCode = entity.drmCode;
        }

        // The settings and media source are applied before openUrl, so the stream opens with this
        // DRM and signing data.
        playerView.showPlayerSettings(settingData, playIndex);
        playerView.setMediaSource(drmAuthUrl, drmCode, signCode);

        if (currentPlayInfo != null && !currentPlayInfo.playUrl.isEmpty()) {
            playerView.openUrl(currentPlayInfo.playUrl);
            // When the page is paused or hidden, the URL is opened without resuming; onResume or
            // onVisibleChanged resumes it later.
            if (!isPaused && getUserVisibleHint()) {
                playerView.resumeAfterPause();
            }
        }

        playerHelper.start(getContext(), new PlaybackSession.PlayerHelperCallback() {
            @Override
            public void onHeartbeat() {
                ((LivePresenter) presenter).reportHeartbeat();
            }
        });
    }

    @Override
    public void onDetailLoaded(LiveDetailInfoData data) {
        // The duration is stored multiplied by 1000; e.g. 3600 is stored as 3600000.
        Hawk.put("timeShiftDuration", data.getTimeShiftDuration() * 1000);
        detailData = data;
        playerView.setFavorite(data.isFavorites());
        playerView.setTitle(data.getControlTitleName());
        if (data.isTimeShift()) {
            timeShiftActive = true;
            playerView.setStreamType("TIME SHIFT");
        } else {
            timeShiftActive = false;
            playerView.setStreamType("LIVE");
        }
        // A locked item with the user's parental lock on shows only the dialog, and no play URL is
        // requested here.
        if (data.isHasParentLock() && UserSession.isParentalLockOn()) {
            lockDialog.show();
        } else {
            // The URL is requested when any of the stored flag, the session setting or an
            // unmetered network allows it. Otherwise a signed-in user sees the traffic tips, and
            // the loading indicator is hidden.
            if (Hawk.get("each_traffic to watch", false) || UserSession.isTrafficWatchEnabled() || AppUtil.isUnmeteredNetwork(getActivity())) {
                if (detailData != null) ((LivePresenter) presenter).loadPlayUrl(detailData.getScheduleId(), catchUpMode);
            } else {
                if (!UserSession.getUserId().isEmpty()) {
                    playerView.showTrafficTips();
                }
                orientationListener.disable();
                playerView.hideLoading();
            }
        }
        // Saved in every branch, so playLive can later reload this schedule.
        Hawk.put("last_live_scheduleId", data.getScheduleId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without payState true is ignored, whatever the request code.
        if (data == null || !data.getBooleanExtra("payState", false)) {
            return;
        }
        // Code 86 replays live and reloads the catch-up dates; code 87 replays the last catch-up.
        // skipAutoPlay keeps the onResume that follows from reopening the old URL.
        if (requestCode == 86 && resultCode == Activity.RESULT_OK) {
            skipAutoPlay = true;
            playLive();
            if (catchUpFragment != null && channelInfo != null) {
                catchUpFragment.loadDate(channelInfo.channelId);
            }
        } else if (requestCode == 87 && resultCode == Activity.RESULT_OK) {
            if (catchUpScheduleId != null) {
                skipAutoPlay = true;
                playCatchUp(catchUpScheduleId);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here keeps the receiver from outliving the paused page; onResume registers
        // it again.
        if (playerHelper != null) playerHelper.pause();
        PlayRecordManager.getInstance().report();
        if (timeTickReceiver != null) {
            getActivity().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_parent;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LivePresenter(getContext());
    }

    public static boolean isTimeShift() {
        return timeShiftActive;
    }

    //账号开通了相关权限 权限为Y
    final boolean isTimeShiftEnabled() {
        // Returns false when no user info exists; the case-insensitive check also accepts "y".
        if (UserSession.getUserInfo() == null) {
            return false;
        }
        return UserSession.getUserInfo().isTimeShift.equalsIgnoreCase("Y");
    }

    private void showSignInDialog() {
        AppTipsDialog dialog = new AppTipsDialog(getActivity());
        dialog.setMessage(getString(R.string.no_sign_in_dialog_tips));
        dialog.setOkText(getString(R.string.sign_in));
        // Cancel returns to the home tab; confirm opens sign-in with isVerifyAC set.
        dialog.setListener(new AppTipsDialog.AppTipsListener() {
            @Override
            public void onCancel() {
                getHomeActivity().showHomeTab();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                intent.putExtra("isVerifyAC", true);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void reportPlay(ReturnDefaultElement entity) {
        // Reports only when a detail with a schedule id and a play code are both known; it runs on
        // URL arrival and again when the player is ready.
        if (detailData != null && detailData.getScheduleId() != null && entity != null && entity.playCode != null) {
            PlayRecordManager.getInstance().setPlayInfo(detailData.getContentId(), "live", entity.playCode);
            PlayRecordManager.getInstance().report();
        }
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void showCategories(ArrayList<ElementCategoryInfo> data) {
        // The order is fixed: position 0 is all channels, with the menu's category id; position 1
        // is favorites, with id "-1"; the loaded categories follow.
        categories.clear();
        //menuInfo 的ID 用来展示 ALL CHANNELS
        ElementCategoryInfo allChannels = new ElementCategoryInfo();
        allChannels.categoryId = ((ElementMenuInfo) getHomeActivity().getMenuList().get(menuIndex)).categoryId;
        allChannels.categoryName = getString(R.string.live_all_channels);
        categories.add(allChannels);
        //Favorites
        ElementCategoryInfo favorites = new ElementCategoryInfo();
        favorites.categoryId = "-1";
        favorites.categoryName = getString(R.string.live_favorites);
        categories.add(favorites);
        categories.addAll(data);
        //刷新
        filterAdapter.notifyDataSetChanged();
    }

    public void playChannel(ElementChannelInfo data) {
        // Switches back to live mode and loads the channel detail, which continues in
        // onDetailLoaded. The catch-up dates reload for the same channel.
        playerView.reinitialize(getContext());
        playerView.setStreamType("LIVE");
        autoPlay = true;
        catchUpMode = false;
        channelInfo = data;
        ((LivePresenter) presenter).loadChannelDetail(data.scheduleId);
        // 回看菜单通过 channel id来判断
        catchUpFragment.loadDate(data.channelId);
        PlayRecordManager.getInstance().report();
        playIndex = 0;
    }

    public void registerTimeTickReceiver() {
        // This guard keeps a second call from registering a second receiver.
        if (timeTickReceiver != null) return;

        timeTickReceiver = new TimeTickReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        // The two actions cover each minute tick and date changes; both refresh the channel list
        // and the catch-up page.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        getActivity().registerReceiver(timeTickReceiver, intentFilter);
        timeTickReceiver.setOnTimeChangeListener(new TimeTickReceiver.OnTimeChangeListener() {
            @Override
            public void onTimeChanged() {
                if (liveChannelFragment != null) {
                    liveChannelFragment.refreshOnNewDay();
                }
                if (catchUpFragment != null) catchUpFragment.refreshCurrentFragment();
            }
        });
    }

    @Override
    public void onPlayerStart() {
        // Each new start resets the heartbeat session before the playing state shows.
        playerHelper.reset();
        playerView.showPlaying();
    }

    @Override
    public void onPlayerReady() {
        playerView.hideLoading();
        playerView.showController();
        reportPlay(returnDefault);
    }

    @Override
    public void onPlayerResume() {
        playerView.resumeAfterPause();
    }

    @Override
    public void onPlayerBlock() {
        // Blocked playback stays stopped on resume and visibility changes until the next
        // onPlayUrlReady.
        playbackPaused = true;
        playerView.showBlocked();
        orientationListener.disable();
    }

    @Override
    public void onPlayerError() {
        playerView.showError();
        skipAutoPlay = true;
    }

    @Override
    public void onPlayerEnd() {

    }

    public void playCatchUp(final String scheduleId) {
        // Kept so that a successful payment result with code 87 can retry this schedule.
        catchUpScheduleId = scheduleId;

        PlayRecordManager.getInstance().report();

        // Without the time-shift right it shows an error in catch-up mode, and no URL is
        // requested.
        if (!isTimeShiftEnabled()) {
            playerView.setStreamType("CATCH UP");
            playerView.showError();
            skipAutoPlay = true;
            return;
        }

        // autoPlay is turned off so that visibility changes do not reopen currentPlayInfo on their
        // own.
        autoPlay = false;
        catchUpMode = true;
        // The current quality selection is read before the player is reinitialized.
        playIndex = playerView.getSelectedSetting();
        playerView.reinitialize(getContext());
        playerView.setStreamType("CATCH UP");

        // Back reports the record, then returns to live and refreshes the catch-up list.
        playerView.setBackPressListener(new PlayerView.BackPressListener() {
            @Override
            public void onBackPressed() {
                PlayRecordManager.getInstance().report();
                playLive();
                refreshCatchUp(LiveParentFragment.this);
            }
        });
        ((LivePresenter) presenter).loadPlayUrl(scheduleId, true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.radio_one:
                viewPager.setCurrentItem(0, false);
                //设置选中后背景
                viewPager.setBackground(null);
                break;
            case R.id.radio_two:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The lock dialog is dismissed before super.onDestroy, so it does not outlive the
        // fragment.
        if (lockDialog != null) {
            lockDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page acts: it asks a signed-out user to sign in, keeps blocked playback
        // stopped, reopens live when allowed, then resumes and re-registers the receiver.
        if (getUserVisibleHint()) {
            if (isSignedIn() == false) {
                showSignInDialog();
                return;
            }

            if (playbackPaused == true) {
                return;
            }
            if (autoPlay) {
                if (currentPlayInfo != null && !skipAutoPlay) {
                    playerView.openUrl(currentPlayInfo.playUrl);
                }
            }
            //UI resume 启动播放
            playerView.resumeAfterPause();
            if (playerHelper != null) {
                playerHelper.resume();
            }
            //UI resume 监听时间更新
            registerTimeTickReceiver();
        }
    }
}
