package com.ralvivo.mobile.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.activity.me.SubscriptionActivity;
import com.ralvivo.mobile.activity.me.WebInfoActivity;
import com.ralvivo.mobile.activity.splash.SplashActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.adapter.activity.HomePagerAdapter;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BackHandler;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.bean.ScreenConfigData;
import com.ralvivo.mobile.presenter.activity.HomePresenter;
import com.ralvivo.mobile.presenter.fragment.LivePresenter;
import com.ralvivo.mobile.util.IconLoader;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.activity.HomeView;
import com.ralvivo.mobile.view.fragment.LiveView;
import com.ralvivo.mobile.fragment.HomeFragment;
import com.ralvivo.mobile.fragment.LiveParentFragment;
import com.ralvivo.mobile.fragment.MeFragment;
import com.ralvivo.mobile.fragment.VodParentFragment;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.MyViewPager;
import com.ralvivo.mobile.widget.NavigationBarView;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.elements.ElementConfigInfo;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ElementMenuInfo.MenuRecommendContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页主页面容器
 */
public class HomeActivity extends BaseActivity implements HomeView {

    @BindView(R.id.view_pager)
    MyViewPager viewPager;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.logo)
    ImageView ivLogo;

    @BindView(R.id.count)
    TextView tvCount;

    @BindView(R.id.navigation_bar)
    NavigationBarView navigationBarView;

    public static String stateChangeKey = "stateChange";

    private List<Fragment> fragments;

    private Map<String, Integer> fragmentIndexMap;

    private HomePagerAdapter pagerAdapter;

    private List<ElementMenuInfo> menuList;

    private AppTipsDialog tipsDialog;

    private long lastBackPressTime;

    private int liveTabIndex = -1;

    private String liveChannelId;

    /**
     * Maps a push or link type to an action. Only subscription, vod and live act here; home,
     * account, unknown or null types do nothing.
     */
    private void navigateByType(String type, String contentId, String sort, String channelId) {
        if (type == null) return;
        int typeIndex = -1;
        switch (type) {
            case "subscription":
                typeIndex = 1;
                break;
            case "vod":
                typeIndex = 3;
                break;
            case "home":
                typeIndex = 0;
                break;
            case "account":
                typeIndex = 2;
                break;
            case "live":
                typeIndex = 4;
                break;
        }

        switch (typeIndex) {
            case 1:
                Intent intent = new Intent(HomeActivity.this, SubscriptionActivity.class);
                startActivity(intent);
                break;
            case 3:
                Intent subIntent = new Intent(HomeActivity.this, VodDetailActivity.class);
                subIntent.putExtra("contentId", contentId);
                subIntent.putExtra("sort", sort);
                startActivity(subIntent);
                break;
            // Live switches only once the menu has a live tab; the channel id is kept for the live
            // page to read through getLiveChannelId.
            case 4:
                if (liveTabIndex != -1) {
                    navigationBarView.selectItem(liveTabIndex);
                    liveChannelId = channelId;
                }
        }
    }

    /**
     * Extras arrive either as separate keys or as one "extra_str" string in map text form. Both
     * paths end in navigateByType, and a non-empty messageId is marked read.
     */
    private void handleIntentExtras(Intent intent) {

        String data = intent.getStringExtra("extra_str");

        if (TextUtils.isEmpty(data)) {
            if (intent.getExtras() != null) {
                String type = intent.getStringExtra("type");
                String contentId = intent.getStringExtra("contentId");
                String sort = intent.getStringExtra("sort");
                String channelId = intent.getStringExtra("channelId");
                String scheduleId = intent.getStringExtra("scheduleId");
                String messageId = intent.getStringExtra("messageId");
                navigateByType(type, contentId, sort, channelId);
                if (messageId != null && !messageId.isEmpty()) {
                    ((HomePresenter) presenter).markMessageRead(messageId);
                }
            }
        } else if (data.length() > 2) {
            // 将 "{k=v, k=v}" 形式的数据转换为查询参数
            String url = "https://web.portal.example/email?" + data.replace(", ", "&").substring(1).replace("}", "");
            // Example: "{type=vod, contentId=12}" becomes "type=vod&contentId=12". A value of two
            // characters or fewer, such as "{}", is skipped.
            Uri uri = Uri.parse(url);
            try {
                String type = uri.getQueryParameter("type");
                String contentId = uri.getQueryParameter("contentId");
                String sort = uri.getQueryParameter("sort");
                String channelId = uri.getQueryParameter("channelId");
                String scheduleId = uri.getQueryParameter("scheduleId");
                String messageId = uri.getQueryParameter("messageId");
                if (messageId!=null && !messageId.isEmpty()) {
                    ((HomePresenter) presenter).markMessageRead(messageId);
                }
                navigateByType(type, contentId, sort, channelId);
            } catch (UnsupportedOperationException e) {}
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return new HomePresenter(this);
    }

    /**
     * Saves the display size while no screen config is stored, then shows the logo of the stored
     * system config.
     */
    private void applyScreenConfig() {

        if (UserSession.getScreenConfig() == null) {
            DisplayMetrics metrics = com.ralvivo.mobile.util.AppUtil.getDisplayMetrics(this);
            Hawk.put("screen_config", new ScreenConfigData(metrics.widthPixels, metrics.heightPixels));
        }

        // The logo needs the system config stored by onSystemConfig; without it nothing more is
        // done.
        if (UserSession.getAppConfig() == null) {
            return;
        }
        String logo = UserSession.getAppConfig().logo;
        if (logo != null && !logo.isEmpty()) {
            Glide.with(this).load(logo).into(ivLogo);
        }
    }

    @Override
    public void onSystemConfig(ElementConfigInfo config) {

        Hawk.put("SystemConfig", config);
        applyScreenConfig();

    }

    /**
     * Called from onCreate and again from onNewIntent while no menu has loaded. The pager starts
     * empty; pages are added in onMenuLoaded.
     */
    public void setupPages() {

        ((HomePresenter) presenter).loadSystemConfig();
        applyScreenConfig();
        fragments = new ArrayList<>();
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);

        // A limit of 4 on each side keeps every page alive whenever there are five or fewer, so
        // tab switches do not recreate them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);

        navigationBarView.setOnMenuClickListener(new NavigationBarView.OnMenuClickListener() {
            @Override
            public void onMenuClick(ElementMenuInfo menuInfo) {

                // The key is type plus menu id, e.g. "vod3", so each vod section finds its own page.
                // It must have been put in onMenuLoaded first.
                int index = fragmentIndexMap.get(menuInfo.type + menuInfo.menuId);
                // Every menu switch forces portrait; the screen is kept on only while the live
                // page is shown.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                switch (menuInfo.type) {
                    case "live":
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        tabLayout.setVisibility(View.GONE);
                        viewPager.setCurrentItem(index);
                        break;
                    case "vod":
                        if (menuInfo.home == 1) {
                            tabLayout.setVisibility(View.GONE);
                            viewPager.setCurrentItem(index);
                        } else {
                            tabLayout.setVisibility(View.VISIBLE);
                            Animation animation1 = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.anim_alpha_in);
                            tabLayout.startAnimation(animation1);
                            viewPager.setCurrentItem(index);
                        }
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;
                    case "user":
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        tabLayout.setVisibility(View.GONE);
                        viewPager.setCurrentItem(index);
                        break;
                }

            }
        });
        ((HomePresenter) presenter).loadMenu();

    }

    @Override
    public void onMenuLoaded(ArrayList<ElementMenuInfo> menuInfos) {

        menuList = menuInfos;

        ((HomePresenter) presenter).checkVersion();
        ((HomePresenter) presenter).refreshUserInfo();
        ((HomePresenter) presenter).loadChannelList();
        ((HomePresenter) presenter).loadAdInfo();

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new InstanceIdListener(this));

        if (menuInfos != null && menuInfos.size() > 0) {
            for (int i = 0; i < menuInfos.size(); i++) {
                ElementMenuInfo menuInfo = menuInfos.get(i);
                new IconLoader().preload(menuInfo.icon, this);
                new IconLoader().preload(menuInfo.focusIcon, this);
            }
        }

        navigationBarView.setMenuList(menuInfos, UserSession.getLanguage().equals("mn_MN"), viewPager);

        // Pages are added in menu order; pager positions match menu positions only while every
        // entry is vod, live or user.
        for (int i = 0; i < menuInfos.size(); i++) {

            ElementMenuInfo menuInfo = menuInfos.get(i);

            switch (menuInfo.type) {
                case "vod":
                    BaseFragment fragment;
                    if (menuInfo.home == 1) {
                        fragment = new HomeFragment();
                    } else {
                        fragment = new VodParentFragment();
                    }
                    fragment.setPosition(i);
                    fragments.add(fragment);
                    break;
                case "live":
                    BaseFragment<LiveView, LivePresenter> fragmentLive = new LiveParentFragment();
                    fragmentLive.setPosition(i);
                    // Remembers the live tab so pushes and onNewIntent can jump to it; stays -1
                    // when the menu has no live entry.
                    liveTabIndex = i;
                    fragments.add(fragmentLive);
                    break;
                case "user":
                    fragments.add(new MeFragment());
                    break;
            }

            // The same type+menuId key that onMenuClick looks up.
            fragmentIndexMap.put(menuInfo.type + menuInfo.menuId, i);

        }

        pagerAdapter.notifyDataSetChanged();
        appBarLayout.setVisibility(View.VISIBLE);
        // Extras of the starting intent are handled only after the pages exist, so navigation has
        // tabs to select.
        handleIntentExtras(getIntent());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Unless the intent carries stateChange=true, the splash screen is started on top without
        // animation.
        if (getIntent().getBooleanExtra("stateChange", false) == false) {
            Intent intent = new Intent(HomeActivity.this, SplashActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        super.onCreate(savedInstanceState);
        setupPages();

        fragmentIndexMap = new HashMap<>();
        // Both onTabUnselected and onTabSelected apply tab_layout_text before styling android.R.id.text1:
        // onTabUnselected uses size 16 regular, onTabSelected size 20 bold.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextSize(16);
                textView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextSize(20);
                textView.setTextColor(tabLayout.getTabTextColors());
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
    }

    @Override
    protected boolean isRapidClick() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after a notice click, so it may be null here.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Back is first offered to the live page, which may consume it.
            if (fragments != null && fragments.size() > 0) {
                Fragment current = fragments.get(viewPager.getCurrentItem());
                if (current instanceof LiveParentFragment) {
                    BackHandler backHandler = (LiveParentFragment) current;
                    if (backHandler != null && backHandler.handleBackPressed()) {
                        return true;
                    }
                }
            }

            // Exit needs two presses within 2000 ms: a press at 0 ms shows the hint, one at 1500
            // ms finishes, one at 2500 ms shows the hint again.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.finish_hint), Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.notice)
    public void onNotificationClick() {

        tipsDialog = new AppTipsDialog(HomeActivity.this);
        tipsDialog.setMessage(getString(R.string.no_sign_in_dialog_tips));
        tipsDialog.setOkText(getString(R.string.sign_in));
        tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
            @Override
            public void onCancel() {
                tipsDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(HomeActivity.this, SignInActivity.class);
                startActivity(intent);
            }
        });

        // The dialog is built on every click but shown only when no token is stored; signed-in
        // users go to notifications.
        if (UserSession.getToken().isEmpty()) {
            tipsDialog.show();
        } else {
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showNetworkError() {

        Intent intent = new Intent(HomeActivity.this, NetWorkErrorActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    @Override
    public void updateBadgeCount(int count) {

        // Counts above 99 show as "99"; zero or negative hides the badge.
        if (count > 0) {
            if (count > 99) {
                tvCount.setText("99");
            } else {
                tvCount.setText(count + "");
            }
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A live-channel request only switches to the live tab and returns, skipping other extras
        // and page setup.
        if (intent != null && intent.getBooleanExtra("showLiveChannel", false)) {
            String channelId = intent.getStringExtra("showLiveChannelId");
            if (liveTabIndex != -1) {
                navigationBarView.selectItem(liveTabIndex);
                liveChannelId = channelId;
            }
            return;
        }

        handleIntentExtras(intent);
        // A null menu means it never loaded, so pages are set up again.
        if (menuList == null) {
            setupPages();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((HomePresenter) presenter).loadUnreadCount();
    }

    public void showHomeTab() {

        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }

    }

    public String getLiveChannelId() {
        return liveChannelId;
    }

    public List<ElementMenuInfo> getMenuList() {
        return menuList;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before the menu has loaded there is no page yet.
        if (fragments.size() > 0) {
            handleOrientationChange(newConfig);
        }
    }

    public void handleOrientationChange(Configuration configuration) {
        appBarLayout.setExpanded(true, false);
        // Only the live page hides the bottom bar and toolbar, and only in landscape.
        if (fragments.get(viewPager.getCurrentItem()) instanceof LiveParentFragment) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                navigationBarView.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
            } else {
                navigationBarView.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
            }

        }
    }

    public void clearLiveChannelId(String channelId) {
        liveChannelId = null;
    }

    /**
     * Reloads the home page's rows: the HomeFragment's presenter asks for the recommendations of
     * the home menu (the vod entry with home 1).
     */
    public void refresh() {
        for (ElementMenuInfo menuInfo : menuList) {
            if (menuInfo.type.equals("vod") && menuInfo.home == 1) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof HomeFragment) {
                        ((com.ralvivo.mobile.presenter.fragment.HomePresenter) ((HomeFragment) fragment).presenter).loadRecommendList(menuInfo.menuId);
                    }
                }
                return;
            }
        }
    }

    /**
     * Opens the target of a tapped banner or row item. An app link names it with the keys of a
     * push, e.g. "ralvivo://open?type=vod&contentId=12&sort=1", and goes the way of navigateByType;
     * a web link without a type opens in WebInfoActivity. source (banner, home, vod) tells where
     * the tap came from; every source routes alike.
     */
    public static void handleScheme(Activity activity, String link, String source) {
        if (!(activity instanceof HomeActivity) || TextUtils.isEmpty(link)) {
            return;
        }
        HomeActivity homeActivity = (HomeActivity) activity;
        Uri uri = Uri.parse(link);
        String type = uri.isHierarchical() ? uri.getQueryParameter("type") : null;
        if (type != null) {
            homeActivity.navigateByType(type, uri.getQueryParameter("contentId"), uri.getQueryParameter("sort"), uri.getQueryParameter("channelId"));
        } else if (link.startsWith("http")) {
            Intent intent = new Intent(activity, WebInfoActivity.class);
            intent.putExtra("link", link);
            activity.startActivity(intent);
        }
    }

    /**
     * A tap on a content row: position is the item in contents, index the row in the list. -1
     * stands for none, so nothing opens or is logged for it.
     */
    public void handleClickEvent(ArrayList<MenuRecommendContentInfo> contents, int position, int index) {
        if (position >= 0 && position < contents.size()) {
            handleScheme(this, contents.get(position).rLink, "home");
        }
        if (index >= 0) {
            log("Position|" + index, index);
        }
    }

    /**
     * A tap on an ad row: rType names the target as a push's type does and rLink its id (the
     * content of "vod", the channel of "live"). A row without a type opens its material's link.
     */
    public void handleClickEvent(String rType, String rLink, ElementMaterialsInfo material, String categoryId, String scheduleId) {
        if (!TextUtils.isEmpty(rType)) {
            navigateByType(rType, rLink, null, rLink);
        } else if (material != null) {
            handleScheme(this, material.linkUrl, "ad");
        }
    }

    /**
     * Reports a home tap ("Position|3", "Keyword|categoryId") with its number to the log.
     */
    public void log(String event, int value) {
        Log.i("HomeActivity", event + " " + value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the first live page in the list.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof LiveParentFragment) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * No super call, so neither this activity nor its fragments save state here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
