/*
 * Connects the account page's layout to MeFragment: four views go into its fields and twelve
 * clickable views get debounced listeners. The sign-out view both fills a field and calls the
 * fragment's onSignOutClick. The other handlers build and start their intents here; sign-in uses
 * request code 2 so the fragment's onActivityResult can react to it. A reference to each clickable
 * view is kept so unbind can detach every listener and clear the fields, and unbind may run only
 * once.
 */
package com.ralvivo.mobile.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivo.mobile.activity.me.AccountActivity;
import com.ralvivo.mobile.activity.me.DownloadActivity;
import com.ralvivo.mobile.activity.me.FavoritesActivity;
import com.ralvivo.mobile.activity.me.HelpActivity;
import com.ralvivo.mobile.activity.me.RedeemCodeActivity;
import com.ralvivo.mobile.activity.me.SettingActivity;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.activity.me.SignUpActivity;
import com.ralvivo.mobile.activity.me.SubscriptionActivity;
import com.ralvivo.mobile.activity.me.TermsConditionActivity;
import com.ralvivo.mobile.activity.me.TransactionHistoryActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.bean.UserRuleDataBean;

import java.util.ArrayList;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also guards against a second unbind.
   */
  private MeFragment target;

  /**
   * This and the following View fields hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View signOutView;

  private View signInView;

  private View signUpView;

  private View accountView;

  private View redeemCodeView;

  private View settingView;

  private View favoritesView;

  private View subscribeView;

  private View transactionHistoryView;

  private View downloadsView;

  private View helpView;

  private View termsView;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.sign_out, "field 'signOutLayout' and method 'onSignOutClick'");
    target.signOutLayout = view;
    signOutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the handler
    // once instead of opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment itself shows the confirmation dialog; the binding only forwards the click.
        target.onSignOutClick();
      }
    });
    // These three views are only assigned to fields and get no listener, so unbind just clears
    // them.
    target.topListLayout = Utils.findRequiredView(source, R.id.logout_state_top_list, "field 'topListLayout'");
    target.loginLayout = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_in, "method 'onSignInClick'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        Intent intent = new Intent(fragment.getActivity(), SignInActivity.class);
        int loginType = SignInActivity.defaultLoginType;
        // Request code 2 must match the check in MeFragment.onActivityResult, which recreates the
        // activity on RESULT_OK.
        fragment.startActivityForResult(intent, 2);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'onSignUpClick'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        // Sign-up is started without a result code, so its outcome does not reach
        // onActivityResult.
        fragment.startActivity(new Intent(fragment.getActivity(), SignUpActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method 'onAccountClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        fragment.startActivity(new Intent(fragment.getActivity(), AccountActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.redeem_code, "method 'onRedeemCodeClick'");
    redeemCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        fragment.startActivity(new Intent(fragment.getActivity(), RedeemCodeActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.favorites, "method 'onFavouritesClick'");
    favoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        fragment.startActivity(new Intent(fragment.getActivity(), FavoritesActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe, "method 'onSubscribeClick'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        fragment.startActivity(new Intent(fragment.getActivity(), SubscriptionActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_history, "method 'onTransactionHistoryClick'");
    transactionHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        fragment.startActivity(new Intent(fragment.getActivity(), TransactionHistoryActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.downloads, "method 'onDownloadClick'");
    downloadsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        fragment.startActivity(new Intent(fragment.getActivity(), DownloadActivity.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        Intent intent = new Intent(fragment.getActivity(), HelpActivity.class);
        // HelpActivity receives its title through the titleName extra, taken from the me_help
        // string.
        intent.putExtra("titleName", fragment.getString(R.string.me_help));
        fragment.startActivity(intent);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "method 'onTermsConditionsClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Fragment fragment = target;
        Intent intent = new Intent(fragment.getActivity(), TermsConditionActivity.class);
        // The terms screen gets a list of two entries, privacy policy first and terms of service
        // second, each pairing a localized label with a URL from AppUtil.
        String privacyPolicy = com.ralvivo.mobile.util.AppUtil.getPrivacyUrl();
        String termsService = com.ralvivo.mobile.util.AppUtil.getTermsUrl();
        UserRuleDataBean item = new UserRuleDataBean(fragment.getString(R.string.me_privacy_policy), privacyPolicy);
        UserRuleDataBean data = new UserRuleDataBean(fragment.getString(R.string.me_terms_of_service), termsService);
        ArrayList<UserRuleDataBean> userRule = new ArrayList<>();
        userRule.add(item);
        userRule.add(data);
        // The list is sent as a parcelable array list under termsCondition, so UserRuleDataBean
        // has to be Parcelable for this call to compile.
        intent.putParcelableArrayListExtra("termsCondition", userRule);
        fragment.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Throws on a second call because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment no longer references views from this layout.
    target.signOutLayout = null;
    target.topListLayout = null;
    target.loginLayout = null;
    target.username = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // handlers that capture the fragment.
    signOutView.setOnClickListener(null);
    signOutView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    redeemCodeView.setOnClickListener(null);
    redeemCodeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    transactionHistoryView.setOnClickListener(null);
    transactionHistoryView = null;
    downloadsView.setOnClickListener(null);
    downloadsView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
