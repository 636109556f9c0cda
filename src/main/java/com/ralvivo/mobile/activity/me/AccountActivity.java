/*
 * Account settings screen that hides the change-password entry for accounts flagged as third-party
 * logins and guards the parental lock screen. Opening parental lock requires a user with a
 * non-empty phone number. When the lock is already on, the PIN must first be verified in a dialog
 * before ParentalLockActivity opens.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.Dialogs.ParentalLockDialog;
import com.orhanobut.hawk.Hawk;

public class AccountActivity extends BaseActivity {

  @BindView(R.id.change_password)
  TextView tvChangePassword;

  private ParentalLockDialog parentalLockDialog;

  @Override
  protected BasePresenter createPresenter() {
    // No presenter; the screen only navigates and shows dialogs.
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_account;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(getString(R.string.activity_account));
    // Hawk value stored under "thirdPartLogin"; it defaults to false, so the entry stays visible
    // when nothing is stored.
    if (Hawk.get("thirdPartLogin", false)) {
      tvChangePassword.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.parental_lock)
  public void onParentalLockClick() {
    if (UserSession.getUserInfo() != null && !UserSession.getUserInfo().phone.isEmpty()) {
      if (!UserSession.isParentalLockOn()) {
        Intent intent = new Intent(this, ParentalLockActivity.class);
        startActivity(intent);
      } else {
        // ParentalLockActivity starts only from this listener, once the dialog reports a verified
        // PIN.
        parentalLockDialog = new ParentalLockDialog(this, new ParentalLockDialog.PinVerifiedListener() {
          @Override
          public void onPinVerified() {
            Intent intent = new Intent(AccountActivity.this, ParentalLockActivity.class);
            startActivity(intent);
          }
        }, false);
        parentalLockDialog.setMessage(getString(R.string.parental_lock_tips));
        parentalLockDialog.show();
      }
    } else {
      // Without user info or with an empty phone number, the user only gets an OK-only notice.
      AppTipsDialog appTipsDialog = new AppTipsDialog(this);
      appTipsDialog.setMessage(getString(R.string.user_in_not_bound_to_mobile_number));
      appTipsDialog.setOkOnly(getString(R.string.sure));
      appTipsDialog.show();
    }
  }
}
