/*
 * Lets the user change the parent-control PIN: the current PIN must match the one in the session's
 * user info, the two new PIN entries must match, and a verification code sent to the user's phone
 * must be supplied. Clicks hand work to PinCodePresenter, which answers through the PinCodeView
 * callbacks. A sent code may start a resend countdown, and a failed check may show an error. A
 * change request forwards the new PIN, and a completed change saves it to the session and closes
 * the screen.
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.presenter.impl.PinCodePresenter;
import com.ralvivo.mobile.util.CountdownHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.contract.view.PinCodeView;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.ralvivo.mobile.widget.PinView;
import com.tellato.xmedia.elements.ElementUserInfo;

public class SetPinCodeActivity extends BaseActivity implements PinCodeView {
    @BindView(R.id.now_pin)
    PinView nowPinView;
    @BindView(R.id.new_pin_first)
    PinView newPinFirst;
    @BindView(R.id.new_pin_second)
    PinView newPinSecond;
    @BindView(R.id.phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.verify_code)
    EditText etVerifyCode;
    @BindView(R.id.obtain_verify_code)
    TextView obtainCodeView;
    @BindView(R.id.after_tips)
    TextView tvAfterTips;
    private AppTipsDialog tipsDialog;
    /**
     * Taken from the session in onCreate rather than read from etPhoneNumber, so editing that
     * field does not change where the code is sent or which number is verified.
     */
    private String phone;
    /**
     * Snapshot of the stored PIN taken in onCreate; on submit the current-PIN entry is compared
     * against it.
     */
    private String controlPin;
    private ElementUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_set_new_pin));
        userInfo = UserSession.getUserInfo();
        controlPin = userInfo.parentControlPin;
        etPhoneNumber.setText(userInfo.phone);
        phone = userInfo.phone;
        // Created here so the field is non-null from the start. Each error path later builds a new
        // dialog and overwrites this field, so onDestroy can only dismiss the last one assigned.
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setMessage(getString(R.string.network_error_user_does_not_exist));
        tipsDialog.setOkOnly(getString(R.string.sure));
        nowPinView.setMode(-1);
        newPinFirst.setMode(-1);
        newPinSecond.setMode(-1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pin_code;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PinCodePresenter(this);
    }

    @OnClick(R.id.obtain_verify_code)
    public void onObtainVerifyClick() {
        // Only the two new entries are checked before a code is requested; the current PIN is not.
        // Two empty entries pass, since "" equals "". The request then uses the session phone with
        // an empty second argument and the value 1.
        if (!newPinFirst.getPin().equals(newPinSecond.getPin())) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.pin_not_match));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
            return;
        }
        ((PinCodePresenter) presenter).sendVerifyCode(phone, "", 1);
    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // Default message. It is used when the current-PIN entry is empty; a non-empty wrong entry
        // switches it to pin_code_error below.
        int pinCode = R.string.pin_null;
        // Checks run in a fixed order: current PIN, then both new entries non-empty, then the
        // entries match, then a verification code is present. Only when all pass does the
        // presenter get called, and its answer comes back through the callbacks below.
        if (controlPin.equals(nowPinView.getPin())) {
            if (newPinFirst.getPin().length() == 0 || newPinSecond.getPin().length() == 0) {
                tipsDialog = new AppTipsDialog(this);
                tipsDialog.setMessage(getString(R.string.pin_null));
                tipsDialog.setOkOnly(getString(R.string.sure));
                tipsDialog.show();
            } else if (!newPinFirst.getPin().equals(newPinSecond.getPin())) {
                tipsDialog = new AppTipsDialog(this);
                tipsDialog.setMessage(getString(R.string.pin_not_match));
                tipsDialog.setOkOnly(getString(R.string.sure));
                tipsDialog.show();
            } else {
                String userVerifyCode = etVerifyCode.getText().toString();
                // Only emptiness is checked here; whether the code is correct is decided by the
                // presenter's verifyCode call.
                if (!userVerifyCode.isEmpty()) {
                    ((PinCodePresenter) presenter).verifyCode(phone, userVerifyCode);
                } else {
                    tipsDialog = new AppTipsDialog(this);
                    tipsDialog.setMessage(getString(R.string.verification_code_can_not_empty));
                    tipsDialog.setOkOnly(getString(R.string.sure));
                    tipsDialog.show();
                }
            }
        } else {
            // For example, an empty entry keeps pin_null, while a wrong "1234" shows
            // pin_code_error.
            if (!nowPinView.getPin().isEmpty())
                pinCode = R.string.pin_code_error;
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(pinCode));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();

        }
    }

    @Override
    public void onVerifyFailed(int error_code) {
        // Only these three codes produce a dialog, built from the code itself by
        // setFormattedMessage; any other failure code is ignored and nothing is shown.
        if (error_code == 1021 || error_code == 1035 || error_code == 1036) {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setFormattedMessage(error_code);
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        }
    }

    @Override
    public void onVerifyCodeSent(int remain_time) {
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setMessage(getString(R.string.me_verify_phone_success_msg));
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.show();
        // The 60-step countdown starts only when remain_time is 0. For any other value just the
        // success dialog appears, and the button's label and clickability are left as they are.
        if (remain_time == 0) {
            CountdownHelper.start(60, this, new CountdownHelper.CountdownListener() {
                @Override
                public void onStart(io.reactivex.disposables.Disposable subscription) {
                    // The get-code button stays unclickable until onFinish, so a new code cannot
                    // be requested during the countdown.
                    obtainCodeView.setClickable(false);
                }

                @Override
                public void onTick(long tick) {
                    tvAfterTips.setVisibility(View.VISIBLE);
                    // Each tick replaces the button label with the tick value plus "s", and the
                    // after-tips text is kept visible.
                    obtainCodeView.setText(tick + "s");
                }

                @Override
                public void onFinish() {
                    // Restores the button's clickability and its original label, and hides the
                    // after-tips text again.
                    obtainCodeView.setClickable(true);
                    obtainCodeView.setText(getString(R.string.me_sign_up_get_verification_code));
                    tvAfterTips.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPinChanged() {
        // This is a local dialog, not the tipsDialog field, so onDestroy does not dismiss it.
        AppTipsDialog changedDialog = new AppTipsDialog(this);
        changedDialog.setMessage(getString(R.string.pin_change_success));
        changedDialog.setOkText(getString(R.string.sure));
        changedDialog.setListener(new AppTipsDialog.AppTipsListener() {
            @Override
            public void onConfirm() {
                // Re-reads the session's user info instead of using the field, then stores the
                // second entry's PIN. It equals the first because submit required them to match.
                userInfo = UserSession.getUserInfo();
                userInfo.parentControlPin = newPinSecond.getPin();
                UserSession.saveUserInfo(userInfo);
                finish();
            }

            // Cancelling writes nothing to the session and leaves the screen open.
            @Override
            public void onCancel() {
            }
        });
        changedDialog.show();
    }

    /**
     * Passes the second new-PIN entry to the presenter; onPinChanged later saves the same entry.
     */
    @Override
    public void onChangePinRequested() {
        ((PinCodePresenter) presenter).changePin(newPinSecond.getPin());
    }

    @Override
    protected void onDestroy() {
        // Dismisses only the dialog currently held in the field; earlier ones were replaced, and
        // the one from onPinChanged is local.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        super.onDestroy();
    }

}
