package com.ralvivo.mobile.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.MyViewPager;
import com.ralvivo.mobile.widget.NavigationBarView;

/**
 * Binds HomeActivity's views and click handlers; each required view must exist in the layout or
 * binding throws.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View noticeView;

  private View searchView;

  private View watchHistoryView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Notice clicks go to onNotificationClick, which decides between the sign-in prompt and
    // notifications.
    view = Utils.findRequiredView(source, R.id.notice, "field 'ivNotice' and method 'onNotificationClick'");
    noticeView = view;
    // Debounced listeners drop rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationClick();
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
    target.navigationBarView = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBarView'", NavigationBarView.class);
    // Search opens without any sign-in check.
    view = Utils.findRequiredView(source, R.id.search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Activity activity = target;
        activity.startActivity(new Intent(activity, SearchActivity.class));
      }
    });
    // Like the notice icon, watch history needs a stored token; otherwise a sign-in prompt is
    // shown.
    view = Utils.findRequiredView(source, R.id.watch_history, "method 'onWatchHistoryClick'");
    watchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        HomeActivity activity = target;
        // 未登录时提示登录，否则进入观看历史
        if (UserSession.getToken().isEmpty()) {
          AppTipsDialog dialog = new AppTipsDialog(activity);
          dialog.setMessage(activity.getString(R.string.no_sign_in_dialog_tips));
          dialog.setOkText(activity.getString(R.string.sign_in));
          dialog.setListener(new SignInTipsListener(activity));
          dialog.show();
        } else {
          activity.startActivity(new Intent(activity, WatchHistoryActivity.class));
        }
      }
    });
  }

  /**
   * Unbinding twice throws. Fields and listeners are cleared so the views no longer hold the
   * activity.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.ivLogo = null;
    target.tvCount = null;
    target.navigationBarView = null;

    noticeView.setOnClickListener(null);
    noticeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    watchHistoryView.setOnClickListener(null);
    watchHistoryView = null;
  }
}
