package com.ralvivo.mobile.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

/**
 * Signs in with a phone number or an e-mail address and a password (auth/login). A success stores
 * the session under the keys the other screens read and returns RESULT_OK; a screen that started
 * it with "isVerifyAC" (live, which builds itself only when signed in) gets a fresh Home instead.
 */
public class SignInActivity extends BaseActivity {

    /**
     * The account type offered when none is stored under "login_type": 0 phone, 1 e-mail.
     */
    public static int defaultLoginType = 0;

    RadioGroup radioGroup;
    TextView typeTitle;
    TextView tvAreaCode;
    EditText etUsername;
    EditText etPassword;
    View submitView;
    private AppTipsDialog signInDialog;
    private boolean isPhoneMode = true;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.sign_in));
        radioGroup = findViewById(R.id.radio_group);
        typeTitle = findViewById(R.id.type_title);
        tvAreaCode = findViewById(R.id.area_code);
        etUsername = findViewById(R.id.username);
        etPassword = findViewById(R.id.password);
        submitView = findViewById(R.id.submit);
        tvAreaCode.setText(UserSession.getAreaCode());

        // The last account signed in or up with comes back in its own mode.
        boolean phone = Hawk.get("login_type", defaultLoginType) != 1;
        radioGroup.check(phone ? R.id.radio_one : R.id.radio_two);
        setPhoneMode(phone);
        etUsername.setText(Hawk.get("user_account", ""));
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            setPhoneMode(checkedId == R.id.radio_one);
            etUsername.setText("");
        });

        ((CheckBox) findViewById(R.id.psw_watch_control)).setOnCheckedChangeListener((button, isChecked) -> {
            etPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            etPassword.setSelection(etPassword.getText().length());
        });
        submitView.setOnClickListener(v -> onSubmitClick());
        findViewById(R.id.forget_password).setOnClickListener(v -> startActivity(new Intent(this, ForgetPasswordActivity.class)));
        findViewById(R.id.sign_up).setOnClickListener(v -> startActivity(new Intent(this, SignUpActivity.class)));
    }

    /**
     * Phone numbers are up to 8 digits and shown after the area code; e-mail addresses up to 99
     * characters.
     */
    private void setPhoneMode(boolean phone) {
        isPhoneMode = phone;
        etUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phone ? 8 : 99)});
        etUsername.setInputType(phone ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        typeTitle.setText(phone ? R.string.phone_number : R.string.email_address);
        tvAreaCode.setVisibility(phone ? View.VISIBLE : View.GONE);
    }

    /**
     * The password is trimmed, as sign-up stores it; the account is sent as typed.
     */
    void onSubmitClick() {
        String account = etUsername.getText().toString();
        String password = etPassword.getText().toString().trim();
        if (account.isEmpty()) {
            newTipsDialog().setMessage(getString(isPhoneMode ? R.string.phone_cannot_empty : R.string.email_cannot_empty)).show();
        } else if (password.isEmpty()) {
            newTipsDialog().setMessage(getString(R.string.passwords_null)).show();
        } else {
            signIn(account, password);
        }
    }

    /**
     * The request blocks, so it runs on its own thread; the answer comes back on the main thread.
     */
    void signIn(String account, String password) {
        submitView.setEnabled(false);
        new Thread(() -> {
            ReturnDefaultElement result = new APIXMediaUser().login(account, password, false);
            runOnUiThread(() -> onSignInResult(result, account, password));
        }, "sign-in").start();
    }

    private void onSignInResult(ReturnDefaultElement result, String account, String password) {
        if (isDestroyed()) {
            return;
        }
        submitView.setEnabled(true);
        int code = result == null ? -1 : result.resultCode;
        if (code == 0 && result.userInfo != null) {
            Hawk.put("token", result.token);
            Hawk.put("lastUserId", result.userInfo.userid);
            UserSession.saveUserInfo(result.userInfo);
            Hawk.put("pwd", password);
            Hawk.put("thirdPartLogin", false);
            Hawk.put("login_type", isPhoneMode ? 0 : 1);
            Hawk.put("user_account", account);
            XMediaAPIManager.newInstance().setToken(result.token);
            if (getIntent().getBooleanExtra("isVerifyAC", false)) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("stateChange", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // The server's code as the other screens word it: unknown user, wrong password...
            newTipsDialog().setFormattedMessage(code).show();
        }
    }

    /**
     * Replaces the dialog shown last. The old one is dismissed first: AppTipsDialog's dismiss clears
     * the context that the new one's setters use.
     */
    private AppTipsDialog newTipsDialog() {
        if (signInDialog != null) {
            signInDialog.dismiss();
        }
        signInDialog = new AppTipsDialog(this);
        return signInDialog.setOkOnly(getString(R.string.sure));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signInDialog != null) {
            signInDialog.dismiss();
        }
    }
}
