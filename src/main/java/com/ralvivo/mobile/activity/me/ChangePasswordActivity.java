/*
 * Lets the signed-in user change their password. Three password fields each have a show/hide
 * toggle. Submit validates the input locally and then calls ChangePasswordPresenter.changePassword
 * with the user's phone, or their email when no phone is set, plus the current and new passwords.
 * The presenter answers through onChangePasswordResult, which either closes the screen on success
 * or reports a wrong password. The current password is compared first against the value kept in
 * Hawk under "pwd".
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ralvivo.mobile.util.AppUtil;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.me.ChangePasswordPresenter;
import com.ralvivo.mobile.contract.me.ChangePasswordView;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.elements.ElementUserInfo;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {
    @BindView(R.id.now_password)
    EditText etNowPwd;
    @BindView(R.id.new_password)
    EditText etNewPwd;
    @BindView(R.id.confirm_password)
    EditText etConfirmPwd;

    private AppTipsDialog tipsDialog;

    @Override
    protected BasePresenter createPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    /**
     * Code 0 shows a success dialog whose confirm and cancel both finish the activity. Code 1002
     * shows a wrong-password dialog that only dismisses itself. Other codes show nothing.
     */
    @Override
    public void onChangePasswordResult(int code) {
        switch (code) {
            case 0:
                tipsDialog = new AppTipsDialog(ChangePasswordActivity.this);
                tipsDialog.setMessage(getString(R.string.change_password_success));
                tipsDialog.setOkOnly(getString(R.string.sure));
                tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                tipsDialog.show();
                break;
            case 1002:
                tipsDialog = new AppTipsDialog(ChangePasswordActivity.this);
                tipsDialog.setMessage(getString(R.string.network_error_wrong_password));
                tipsDialog.setOkOnly(getString(R.string.sure));
                tipsDialog.setListener(new AppTipsDialog.AppTipsListener() {
                    @Override
                    public void onCancel() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_change_pwd));
    }

    @Override
    protected void onDestroy() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A checked toggle shows its field as plain text and an unchecked one masks it. The cursor is
     * then moved back to the end of the text after the switch.
     */
    @OnCheckedChanged({R.id.now_psw_watch_control, R.id.new_pwd_watch_control, R.id.confirm_pwd_watch_control})
    public void onPasswordControlChecked(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.now_psw_watch_control:
                etNowPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etNowPwd.setSelection(etNowPwd.getText().length());
                break;
            case R.id.new_pwd_watch_control:
                etNewPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etNewPwd.setSelection(etNewPwd.getText().length());
                break;
            case R.id.confirm_pwd_watch_control:
                etConfirmPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etConfirmPwd.setSelection(etConfirmPwd.getText().length());
                break;
        }
    }

    /**
     * The checks run in this order: new and confirm fields non-empty, current password matches the
     * stored one, both new fields pass AppUtil.isValidPassword, then new equals confirm. The first
     * failure shows a dialog and returns, so the presenter is called only when all pass. The
     * current password field itself is not checked for emptiness.
     */
    @OnClick(R.id.submit)
    public void onSubmitClick() {
        if (etNewPwd.getText().toString().length() == 0 || etConfirmPwd.getText().toString().length() == 0) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.passwords_null));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        // This is a local comparison made before any request. When nothing is stored under "pwd",
        // the default empty string is used.
        if (!etNowPwd.getText().toString().equals((String) Hawk.get("pwd", ""))) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.network_error_wrong_password));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        if (!AppUtil.isValidPassword(etNewPwd.getText().toString()) || !AppUtil.isValidPassword(etConfirmPwd.getText().toString())) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.password_form_error));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.two_passwords_not_match));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        ElementUserInfo info = UserSession.getUserInfo();
        String account;
        // Uses the phone as the account and falls back to the email only when the phone is an
        // empty string.
        if(info.phone.isEmpty()){
            account = info.email;
        }else {
            account = info.phone;
        }
        ((ChangePasswordPresenter) presenter).changePassword(account, etNowPwd.getText().toString(), etConfirmPwd.getText().toString());
    }
}
