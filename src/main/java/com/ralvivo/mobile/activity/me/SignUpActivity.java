/*
 * Runs sign-up by phone number or by email: it checks the form locally and then works with
 * SignUpPresenter in two steps. onSubmitClick validates the fields and asks the presenter to check
 * the verification code, and the SignUpView callback submitRegistration reads the form again and
 * sends the registration. The radio group switches modes and keeps the hidden mode's text in
 * savedPhone or savedEmail, so switching back restores it. The presenter's results come back
 * through the SignUpView callbacks, which either show a dialog held in tipsDialog or open the home
 * screen.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.me.SignUpPresenter;
import com.ralvivo.mobile.util.CountdownHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.me.SignUpView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.elements.ElementAreaInfo;

import io.reactivex.disposables.Disposable;

public class SignUpActivity
    extends BaseActivity
    implements SignUpView {


   /*注册类型*/
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.type_title)
    TextView typeTitle;
    /*手机号|邮箱*/
    @BindView(R.id.username)
    EditText etUsername;
    @BindView(R.id.area_code)
    TextView tvAreaCode;
    /*密码*/
    @BindView(R.id.password)
    EditText etPassword;
    @BindView(R.id.confirm_password)
    EditText etConfirmPassword;
    /*获取验证码*/
    @BindView(R.id.obtain_verify_code)
    TextView obtainCodeView;
    @BindView(R.id.verify_code)
    EditText etVerifyCode;
    @BindView(R.id.after_tips)
    TextView tvAfterTips;
    private AppTipsDialog tipsDialog;
    /**
     * True for phone sign-up and false for email. It picks the error messages, whether the email
     * check runs, and which register arguments are filled. The activity starts in phone mode.
     */
    private boolean isPhoneMode = true;
    /**
     * Holds the email text while phone mode is showing. It is restored when the user switches back
     * to email.
     */
    private String savedEmail = "";
    /**
     * Holds the phone text while email mode is showing. It starts null, so the first switch to
     * phone restores nothing.
     */
    private String savedPhone;
    /**
     * Read once when the activity is built. onActivityResult changes only the text shown in
     * tvAreaCode, never this field.
     */
    private String areaCode = UserSession.getAreaCode();
    /**
     * Stays empty until an area is picked, and is sent to register only in phone mode.
     */
    private String areaName = "";

    @Override
    protected BasePresenter createPresenter() {
        return new SignUpPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_sign_up));
        //没勾选用户协议
        if (!Hawk.get("user_agreement", false)) {
            startActivity(new Intent(this, TermsActivity.class));
            finish();
        }
        tvAreaCode.setText(areaCode);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_one:
                    //保存邮箱名
                    final InputFilter[] filters = {new InputFilter.LengthFilter(8)};
                    etUsername.setFilters(filters);
                    // The email must be saved before setText replaces the field's contents.
                    savedEmail = etUsername.getText().toString();
                    isPhoneMode = true;
                    typeTitle.setText(getString(R.string.phone_number));
                    etUsername.setText(savedPhone);
                    etUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tvAreaCode.setVisibility(View.VISIBLE);
                    break;

                case R.id.radio_two:
                    // The 99-character limit is loosened first, so restoring a long saved email is
                    // not cut to 8 characters by the phone filter.
                    InputFilter[] filters2 = {new InputFilter.LengthFilter(99)};
                    etUsername.setFilters(filters2);
                    //保存手机号
                    savedPhone = etUsername.getText().toString();
                    isPhoneMode = false;
                    typeTitle.setText(getString(R.string.email_address));
                    etUsername.setText(savedEmail);
                    etUsername.setInputType(InputType.TYPE_CLASS_TEXT);
                    tvAreaCode.setVisibility(View.GONE);
                    break;
            }
        });
    }

    /**
     * 注册
     */
    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // Checks run in a fixed order and only the first failure shows a dialog. The dialog
        // replaces tipsDialog, so onDestroy dismisses only the latest one.
        boolean formHasError = false;
        // Both passwords are trimmed, so a password of only spaces counts as empty and the later
        // equality check ignores leading and trailing spaces. The username and the code are not
        // trimmed.
        String pwd = etPassword.getText().toString().trim();
        String confirmPwd = etConfirmPassword.getText().toString().trim();

        String username = etUsername.getText().toString();
        String verification = etVerifyCode.getText().toString();

        if (username.isEmpty()) {
            formHasError = true;
            tipsDialog = new AppTipsDialog(this);
            // An empty field gets the phone or the email message, depending on the current mode.
            tipsDialog.setMessage(getString( isPhoneMode? R.string.phone_cannot_empty:R.string.email_cannot_empty));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        } else if (!isPhoneMode && !AppUtil.isValidEmail(username)) {
            formHasError = true;
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.email_form_error));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        } else if (verification.isEmpty()) {
            formHasError = true;
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.verify_code_cant_empty));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        } else if (pwd.length() == 0 || confirmPwd.length() == 0) {
            formHasError = true;
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.passwords_null));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        } else if (!(AppUtil.isValidPassword(pwd) && AppUtil.isValidPassword(confirmPwd))) {
            formHasError = true;
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.password_form_error));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        } else if (!pwd.equals(confirmPwd)) {
            formHasError = true;
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.two_passwords_not_match));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        }
        // Only a fully valid form reaches checkVerifyCode, and registration itself waits for
        // submitRegistration.
        if (formHasError) {
            return;
        }

        ((SignUpPresenter) presenter).checkVerifyCode(username, verification);

    }

    @Override
    public void submitRegistration() {
        // Reads the fields at call time, so any edits made after submit are what gets sent. The
        // password is trimmed the same way as in onSubmitClick.
        String pwd = etPassword.getText().toString().trim();

        // Fields that don't apply stay empty. Phone mode sends phoneNumber and areaName, email
        // mode sends only email, and userName is whichever of the two was entered.
        String phoneNumber = "";
        String email = "";
        String selectedAreaName = "";
        String userName;
        if (isPhoneMode) {
            phoneNumber = etUsername.getText().toString();
            savedPhone = phoneNumber;
            userName = phoneNumber;
            selectedAreaName = areaName;
        } else {
            email = etUsername.getText().toString();
            savedEmail = email;
            userName = email;
        }

        ((SignUpPresenter) presenter).register(userName, pwd, selectedAreaName, phoneNumber, email);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1280 is the request code used when the area code view opens the area list. The screen
        // shows "+" followed by the picked phone code, and the area name is kept for registration.
        if (resultCode == RESULT_OK && requestCode == 1280) {
            ElementAreaInfo areaInfo = (ElementAreaInfo) data.getSerializableExtra("phoneCode");
            tvAreaCode.setText("+" + areaInfo.phoneAreaCode);
            areaName = areaInfo.areaName;
        }
    }

    @Override
    public void onVerifyCodeSent(int code) {
        // Only code 0 counts as sent. Any other code leaves the button and the countdown
        // untouched.
        if (code == 0) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(isPhoneMode? R.string.me_verify_phone_success_msg: R.string.me_verify_email_success_msg));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();

            // A 60-second lock on the code button. Each listener checks its views for null because
            // unbind can clear them while the countdown is still running.
            CountdownHelper.start(60, this, new CountdownHelper.CountdownListener() {
                @Override
                public void onStart(Disposable disposable) {
                    if (obtainCodeView != null) {
                        obtainCodeView.setClickable(false);
                    }
                }

                @Override
                public void onTick(long secondLeft) {
                    if (tvAfterTips != null) {
                        tvAfterTips.setVisibility(View.VISIBLE);
                    }
                    if (obtainCodeView != null) {
                        // The remaining seconds replace the button label, for example 42 shows
                        // "42s". onFinish puts the original label back.
                        obtainCodeView.setText(secondLeft + "s");
                    }

                }

                @Override
                public void onFinish() {
                    if (obtainCodeView != null) {
                        obtainCodeView.setClickable(true);
                        obtainCodeView.setText(getString(R.string.me_sign_up_get_verification_code));
                    }
                    if (tvAfterTips != null) {
                        tvAfterTips.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    @Override
    public void onRegisterSuccess() {

        // Stores 0 for a phone login and 1 for an email login, together with the account text, for
        // later screens.
        Hawk.put("login_type", isPhoneMode ? 0 : 1);
        if (etUsername.getText() != null) {
            Hawk.put("user_account", etUsername.getText().toString());
        }
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("stateChange", true);
        // CLEAR_TASK together with NEW_TASK removes this activity and everything below it, so Back
        // cannot return to sign-up.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRegisterError(int code) {
        // Code 1000 shows the "already exists" message for the current mode. Every other code goes
        // to setFormattedMessage.
        if (code == 1000) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(isPhoneMode ? R.string.network_error_mobile_number_already_exist:R.string.network_error_email_already_exist));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        } else {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setFormattedMessage(code);
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent dialog is referenced here, so it is the only one dismissed.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    @OnClick(R.id.obtain_verify_code)
    public void onObtainVerifyClick() {
        final String username = etUsername.getText().toString();
        // Phone mode requests a code without checking the number's format, while email mode
        // requires a valid email first.
        if (isPhoneMode) {
            ((SignUpPresenter) presenter).sendVerifyCode(username, "",0);
        } else if (AppUtil.isValidEmail(username)) {
            ((SignUpPresenter) presenter).sendVerifyCode(username, "", 0);
        } else {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.email_form_error));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        }
    }


    @OnCheckedChanged({R.id.psw_watch_control, R.id.psw_confirm_watch_control})
    public void onPasswordControlChecked(CompoundButton button, boolean isChecked) {
        String inputPasswordString;
        switch (button.getId()) {
            case R.id.psw_watch_control:
                inputPasswordString = etPassword.getText().toString();
                // Checked shows the text in plain form and unchecked masks it.
                etPassword.setTransformationMethod(isChecked ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
                // Moves the caret to the end of the text after the transformation changes.
                etPassword.setSelection(inputPasswordString.length());
                break;
            case R.id.psw_confirm_watch_control:
                inputPasswordString = etConfirmPassword.getText().toString();
                etConfirmPassword.setTransformationMethod(isChecked ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());
                etConfirmPassword.setSelection(inputPasswordString.length());
                break;
            default:
                break;
        }
    }

}
