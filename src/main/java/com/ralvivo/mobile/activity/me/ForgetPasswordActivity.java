/*
 * Lets a user recover a password by phone number or by e-mail address, using one account field
 * whose mode is switched by a radio group. The verify-code button and the submit button check the
 * input and then pass the account text to the presenter. The presenter answers through the view
 * callbacks. showError and showVerifySuccess show dialogs, showVerifySuccess also locks the code
 * button for a 60-second countdown, and goToResetPassword opens the reset screen. Every handler
 * reads phoneMode to choose its checks and messages. Each dialog is stored in tipsDialog, which
 * onDestroy dismisses.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.me.ForgetPasswordPresenter;
import com.ralvivo.mobile.view.me.ForgetPasswordView;
import com.ralvivo.mobile.util.CountdownHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.tellato.xmedia.elements.ElementAreaInfo;

import text.outline.builder.util.StringBuilderOutline;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordView {


     @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.username)
    EditText etUsername;
    @BindView(R.id.area_code)
    TextView tvAreaCode;
    @BindView(R.id.verify_code)
    public EditText etVerifyCode;
    @BindView(R.id.obtain_verify_code)
    TextView obtainCodeView;

    @BindView(R.id.after_tips)
    TextView tvAfterTips;

    private AppTipsDialog tipsDialog;

    /**
     * Starts true, so until the radio group changes, the field is treated as a phone number: no
     * e-mail check is made and dialogs use the phone messages.
     */
    private boolean phoneMode = true;//true: phone number, false: e-mail address

    /**
     * savedPhone and savedEmail keep the text of whichever mode is hidden, so switching back
     * restores what was typed there.
     */
    private String savedPhone;
    private String savedEmail = "";

    /**
     * Read once when the activity is built. A pick made through onActivityResult changes only the
     * shown text, not this field.
     */
    private String areaCode = UserSession.getAreaCode();


    @Override
    protected BasePresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.activity_forgot_pwd));
        tvAreaCode.setText(areaCode);

        // Each branch saves the current text before calling setText, because setText would
        // otherwise overwrite the other mode's input and lose it.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_one:
                    // Phone mode limits input to 8 characters and uses a numeric keyboard. The
                    // area code is shown beside the field rather than typed into it.
                    InputFilter[] fa0 = new InputFilter[1];
                    fa0[0] = new InputFilter.LengthFilter(8);
                    etUsername.setFilters(fa0);
                    savedEmail = etUsername.getText().toString();
                    phoneMode = true;
                    typeTitle.setText(getString(R.string.phone_number));
                    tvAreaCode.setVisibility(View.VISIBLE);

                    etUsername.setText(savedPhone);
                    etUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case R.id.radio_two:
                    // E-mail mode allows up to 99 characters and a text keyboard. GONE hides the
                    // area code without leaving an empty gap.
                    InputFilter[] fa1 = new InputFilter[1];
                    fa1[0] = new InputFilter.LengthFilter(99);
                    etUsername.setFilters(fa1);
                    savedPhone = etUsername.getText().toString();
                    phoneMode = false;
                    typeTitle.setText(getString(R.string.email_address));
                    tvAreaCode.setVisibility(View.GONE);

                    etUsername.setText(savedEmail);
                    etUsername.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * Code 1001 gets a mode-specific "not registered" message, and every other code is handed to
     * setFormattedMessage. Each call replaces tipsDialog with a new dialog.
     */
    @Override
    public void showError(int errorCode) {
        if (errorCode == 1001) {
            if (phoneMode) {
                tipsDialog = new AppTipsDialog(this);
                tipsDialog.setMessage(getString(R.string.network_error_user_mobile_not_registered));
                tipsDialog.setOkOnly(getString(R.string.sure));
            } else {
                tipsDialog = new AppTipsDialog(this);
                tipsDialog.setMessage(getString(R.string.network_error_user_email_not_registered));
                tipsDialog.setOkOnly(getString(R.string.sure));
            }
        } else {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setFormattedMessage(errorCode);
            tipsDialog.setOkOnly(getString(R.string.sure));
        }
        tipsDialog.show();
    }


    /**
     * Sends the field text as typed under the key "account"; in phone mode the area code is not
     * added.
     */
    @Override
    public void goToResetPassword() {
        String name = etUsername.getText().toString();

        Intent intent = new Intent(this, RestPasswordActivity.class);
        intent.putExtra("account", name);
        startActivity(intent);

    }


    /**
     * Request 1280 is the one started by the area-code click in the binding. For example, a picked
     * phoneAreaCode of 976 is shown as "+976".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1280) {
            ElementAreaInfo areaInfo = (ElementAreaInfo) data.getSerializableExtra("phoneCode");
            tvAreaCode.setText(StringBuilderOutline.startWith("+").append(areaInfo.phoneAreaCode).toString());
        }
    }


    /**
     * Only the most recent dialog is held, so this is the one dismissed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }


    @OnClick(R.id.obtain_verify_code)
    public void onObtainVerifyClick() {
        // Phone input is sent without a check. Only e-mail input must pass AppUtil.isValidEmail before a code is
        // requested.
        String name = etUsername.getText().toString();
        if (!phoneMode && !AppUtil.isValidEmail(name)) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.email_form_error));  //邮箱格式错误
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        ((ForgetPasswordPresenter) presenter).requestVerifyCode(name, 1);
    }


    /**
     * Checks run in a fixed order: empty account, then the e-mail format in e-mail mode, then an
     * empty code. The first check that fails shows its dialog and returns, so only one problem is
     * reported per tap.
     */
    @OnClick(R.id.submit)
    public void onSubmitClick() {
        String code = etVerifyCode.getText().toString();
        String name = etUsername.getText().toString();
        if (name.isEmpty()) {
            if (phoneMode) {
                tipsDialog = new AppTipsDialog(this);
                tipsDialog.setMessage(getString(R.string.phone_cannot_empty));
                tipsDialog.setOkOnly(getString(R.string.sure));
            } else {
                tipsDialog = new AppTipsDialog(this);
                tipsDialog.setMessage(getString(R.string.email_cannot_empty));  //邮箱不能为空
                tipsDialog.setOkOnly(getString(R.string.sure));
            }
            tipsDialog.show();
            return;

        } else {
            if (!phoneMode && !AppUtil.isValidEmail(name)) {
                tipsDialog = new AppTipsDialog(this);
                tipsDialog.setMessage(getString(R.string.email_form_error));  //邮箱格式错误
                tipsDialog.setOkOnly(getString(R.string.sure));
                tipsDialog.show();
                return;
            }

        }
        if (code.isEmpty()) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.verification_code_can_not_empty));  //验证码不能为空
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }

        ((ForgetPasswordPresenter) presenter).submitVerifyCode(name, code);


    }

    /**
     * Shows a mode-specific success dialog and then counts down 60 seconds. The code button is
     * unclickable from onStart until onFinish and shows the remaining time, for example "42s". The
     * null checks cover callbacks that arrive after unbind has cleared the bound fields.
     */
    @Override
    public void showVerifySuccess() {
        tipsDialog = new AppTipsDialog(this);
        if (phoneMode) {
            tipsDialog.setMessage(getString(R.string.me_verify_phone_success_msg));
        } else {
            tipsDialog.setMessage(getString(R.string.me_verify_email_success_msg));
        }
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.show();
        CountdownHelper.start(60, this, new CountdownHelper.CountdownListener() {
            @Override
            public void onStart(Disposable handle) {
                obtainCodeView.setClickable(false);
            }

            @Override
            public void onTick(long seconds) {
                if (tvAfterTips != null) tvAfterTips.setVisibility(View.VISIBLE);
                if (obtainCodeView != null) obtainCodeView.setText(seconds + "s");
            }

            @Override
            public void onFinish() {
                if (obtainCodeView != null) {
                    obtainCodeView.setClickable(true);
                    obtainCodeView.setText(getString(R.string.me_sign_up_get_verification_code));
                }
                if (tvAfterTips != null) tvAfterTips.setVisibility(View.GONE);
            }
        });
    }
}
