/*
 * Collects a new password twice and, when both entries agree and pass AppUtil.isValidPassword,
 * asks RestPasswordPresenter to reset the password of the account passed in the intent. Two
 * toggles switch each field between hidden and plain text. On success the presenter calls
 * onPasswordReset, which starts HomeActivity as a new task and finishes. The last dialog shown is
 * kept in a field so onDestroy can dismiss it.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ralvivo.mobile.util.AppUtil;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.RestPasswordPresenter;
import com.ralvivo.mobile.view.account.RestPasswordView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;

public class RestPasswordActivity extends BaseActivity implements RestPasswordView {

  @BindView(R.id.password) EditText etPassword;
  @BindView(R.id.confirm_password) EditText etConfirmPassword;

  private AppTipsDialog dialog;
  /**
   * Read from the "account" intent extra in onCreate and passed unchanged to resetPassword.
   */
  private String account;

  @Override
  protected BasePresenter createPresenter() {
    return new RestPasswordPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_rest_password;
  }

  @Override
  public void onPasswordReset() {
    Intent intent = new Intent(this, HomeActivity.class);
    // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so Back on the
    // home screen cannot return to this form.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(getString(R.string.activity_rest_pwd));

    account = getIntent().getStringExtra("account");
  }

  @Override
  protected void onDestroy() {
    // Dismissed before super.onDestroy, so the dialog does not stay attached to a window that is
    // going away.
    if (dialog != null) {
      dialog.dismiss();
    }
    super.onDestroy();
  }

  @OnCheckedChanged({R.id.psw_watch_control, R.id.psw_confirm_watch_control})
  public void onPasswordControlChecked(final CompoundButton buttonView, boolean isChecked) {
    String pwd;
    switch (buttonView.getId()) {
      case R.id.psw_watch_control:
        pwd = etPassword.getText().toString();
        // Checked shows the characters in plain text, unchecked masks them again.
        etPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Changing the transformation can move the cursor, so it is put back after the last
        // character.
        etPassword.setSelection(pwd.length());
        break;
      case R.id.psw_confirm_watch_control:
        pwd = etConfirmPassword.getText().toString();
        etConfirmPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        etConfirmPassword.setSelection(pwd.length());
        break;
    }
  }

  @OnClick(R.id.submit)
  public void onSubmitClick() {
    // Both entries are trimmed, so leading and trailing spaces never count toward the checks or
    // the reset.
    final String password = etPassword.getText().toString().trim();
    final String confirmPassword = etConfirmPassword.getText().toString().trim();

    // Checks run in the order empty, then format, then match: "abc" with "" gives the empty-field
    // message, and two different entries that both fail the format check get the format error, not
    // the mismatch.
    if (password.length() == 0 || confirmPassword.length() == 0) {
      dialog = new AppTipsDialog(this);
      dialog.setMessage(getString(R.string.passwords_null));
      dialog.setOkOnly(getString(R.string.sure));
      dialog.show();
    } else if (AppUtil.isValidPassword(password) && AppUtil.isValidPassword(confirmPassword)) {
      // both passwords passed the format check
      if (!password.equals(confirmPassword)) {
        dialog = new AppTipsDialog(this);
        dialog.setMessage(getString(R.string.two_passwords_not_match));
        dialog.setOkOnly(getString(R.string.sure));
        dialog.show();
      } else {
        ((RestPasswordPresenter) presenter).resetPassword(account, password, "", "");
      }
    } else {
      dialog = new AppTipsDialog(this);
      dialog.setMessage(getString(R.string.password_form_error));
      dialog.setOkOnly(getString(R.string.sure));
      dialog.show();
    }

  }
}
