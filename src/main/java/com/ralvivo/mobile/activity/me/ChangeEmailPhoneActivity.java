/*
 * Lets the signed-in user replace their phone number or their email, picked by the boolean
 * "isPhone" intent extra. The user types the new value, asks for a verification code, and submits
 * value plus code to ChangeContactPresenter. The presenter's results come back through the
 * ChangeContactView methods implemented here. A success starts a 60-second countdown on the code
 * button, an error code opens a tips dialog, and a save writes the session and closes the screen.
 * The areaCode field is shared state: it is seeded from the session, replaced by the area picker
 * result, read through getAreaCode, and stored on save.
 */
package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvivo.mobile.util.AppUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.me.ChangeContactPresenter;
import com.ralvivo.mobile.contract.me.ChangeContactView;
import com.ralvivo.mobile.util.CountdownHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.tellato.xmedia.elements.ElementAreaInfo;
import com.tellato.xmedia.elements.ElementUserInfo;

public class ChangeEmailPhoneActivity extends BaseActivity implements ChangeContactView {
    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.username)
    EditText etUsername;
    @BindView(R.id.area_code)
    TextView TvAreaCode;
    @BindView(R.id.verify_code)
    EditText etVerifyCode;
    @BindView(R.id.obtain_verify_code)
    TextView obtainCodeView;
    @BindView(R.id.after_tips)
    TextView tvAfterTips;

    private AppTipsDialog tipsDialog;
    /**
     * True when the phone number is being edited and false for email. It is set once in onCreate,
     * and the extra defaults to true when the caller leaves it out.
     */
    private boolean isPhone;
    /**
     * The area code in use. At creation the label shows it as stored in the session. After a pick
     * in onActivityResult the label gets a "+" prefix while this field keeps the bare code.
     */
    private String areaCode;
    /**
     * The account text captured by the most recent onSubmitClick. It is written only there.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        isPhone = intent.getBooleanExtra("isPhone",true);
        setToolbarTitle(title);
        // An empty stored area code falls back to the session default.
        areaCode = UserSession.getUserInfo().phoneAreaCode.isEmpty() ? UserSession.getDefaultAreaCode() : UserSession.getUserInfo().phoneAreaCode;
        TvAreaCode.setText(areaCode);
        if (isPhone) {
            // Phone input is capped at 8 characters of numeric input. The email branch allows 99
            // characters of plain text and hides the area code label.
            InputFilter[] filters ={new InputFilter.LengthFilter(8)};
            etUsername.setFilters(filters);
            typeTitle.setText(getString(R.string.phone_number));
            etUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
            TvAreaCode.setVisibility(View.VISIBLE);
        } else {
            InputFilter[] filters ={new InputFilter.LengthFilter(99)};
            etUsername.setFilters(filters);
            typeTitle.setText(getString(R.string.email_address));
            etUsername.setInputType(InputType.TYPE_CLASS_TEXT);
            TvAreaCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ChangeContactPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_email_phone;
    }

    /**
     * Only two codes are handled: 0 shows the sent dialog and starts the countdown, and 1001
     * reports that the user does not exist. Any other code leaves the screen unchanged.
     */
    @Override
    public void onVerifyCodeSent(int code) {
        if (code == 0) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(isPhone ? R.string.me_verify_phone_success_msg : R.string.me_verify_email_success_msg));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            // The code button is made unclickable as the countdown starts, so further taps cannot
            // request another code. Each tick shows the remaining seconds, for example "42s", and
            // onFinish restores the button text, its clickability and the hidden hint.
            CountdownHelper.start(60, this, new CountdownHelper.CountdownListener() {
                @Override
                public void onStart(io.reactivex.disposables.Disposable disposable) {
                    obtainCodeView.setClickable(false);
                }

                @Override
                public void onTick(long remainTime) {
                    tvAfterTips.setVisibility(View.VISIBLE);
                    obtainCodeView.setText(remainTime + "s");
                }

                @Override
                public void onFinish() {
                    obtainCodeView.setClickable(true);
                    obtainCodeView.setText(getString(R.string.me_sign_up_get_verification_code));
                    tvAfterTips.setVisibility(View.GONE);
                }
            });
        }else if (code == 1001) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.network_error_user_does_not_exist));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        }
    }

    /**
     * Sends the typed value as the phone with an empty email, or as the email with an empty phone,
     * according to isPhone.
     */
    @Override
    public void requestChange() {
        if (isPhone) {
                ((ChangeContactPresenter) presenter).changeContact(etUsername.getText().toString(),"");
        }else {
                ((ChangeContactPresenter) presenter).changeContact("",etUsername.getText().toString());
        }
    }

    /**
     * Code 1000 maps to an "already exists" message for the phone or email being edited. Every
     * other code is rendered by setFormattedMessage. Either dialog is shown once after the branch.
     */
    @Override
    public void showChangeError(int code) {
        if (code == 1000) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(isPhone ? R.string.network_error_mobile_number_already_exist : R.string.network_error_email_already_exist));
            tipsDialog.setOkOnly(getString(R.string.sure));
        }else {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setFormattedMessage(code);
            tipsDialog.setOkOnly(getString(R.string.sure));
        }
        tipsDialog.show();
    }

    /**
     * The checks run in order: the account must be non-empty, an email must pass
     * AppUtil.isValidEmail, and the code must be non-empty. The first failure shows its dialog and
     * returns. A phone number gets no format check here beyond the input filter.
     */
    @OnClick(R.id.submit)
    public void onSubmitClick() {
        String vCode = etVerifyCode.getText().toString();
        account = etUsername.getText().toString();
        if (account.isEmpty()) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(isPhone ? R.string.phone_cannot_empty : R.string.email_cannot_empty));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        if (!isPhone && !AppUtil.isValidEmail(account)) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.email_form_error));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        if (vCode.isEmpty()) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.verification_code_can_not_empty));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        ((ChangeContactPresenter) presenter).submitCode(account, vCode);
    }


    /**
     * Uses the same empty and email-format checks as submit, but not the code check, then passes
     * the contact with 0 as the second argument.
     */
    @OnClick(R.id.obtain_verify_code)
    public void onObtainVerifyClick() {
        String contact = etUsername.getText().toString();
        if (contact.isEmpty()) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(isPhone ? R.string.phone_cannot_empty : R.string.email_cannot_empty));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        if (!isPhone && !AppUtil.isValidEmail(contact)) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.email_form_error));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        ((ChangeContactPresenter) presenter).sendVerifyCode(contact,0);
    }

    /**
     * Request code 1280 matches the one the view binding uses to open PhoneAreaActivity. The extra
     * is read only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1280) {
                ElementAreaInfo info = (ElementAreaInfo) data.getSerializableExtra("phoneCode");
                TvAreaCode.setText(new StringBuilder().append("+").append(info.phoneAreaCode).toString());
                areaCode = info.phoneAreaCode;
            }
        }
    }

    /**
     * Dismisses the last dialog before super.onDestroy so a showing dialog is not left attached to
     * the finishing activity.
     */
    @Override
    protected void onDestroy() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Updates only the field being edited. A phone change also stores the current areaCode. The
     * session copy is saved back before the screen closes.
     */
    @Override
    public void saveContactInfo(String phone,String email) {
        ElementUserInfo userInfo = UserSession.getUserInfo();
        if (isPhone) {
            userInfo.phoneAreaCode = areaCode;
            userInfo.phone = phone;
        }else {
            userInfo.email = email;
        }
        UserSession.saveUserInfo(userInfo);
        finish();
    }

    /**
     * Gives ChangeContactView callers the area code currently chosen.
     */
    @Override
    public String getAreaCode() {
        return areaCode;
    }
}
