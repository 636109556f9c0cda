/*
 * Shows the session user's phone number and, when parental lock is on, asks the presenter to send
 * the PIN. The presenter reports back through showPinSentDialog. onError leaves the screen
 * unchanged. The last dialog is dismissed in onDestroy.
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.me.ForgetPinPresenter;
import com.ralvivo.mobile.view.me.ForgetPinView;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.tellato.xmedia.elements.ElementUserInfo;

public class ForgetPinActivity extends BaseActivity implements ForgetPinView {

    @BindView(R.id.phone_number)
    TextView tvPhoneNumber;

    private AppTipsDialog tipsDialog;
    @Override
    protected BasePresenter createPresenter() {
        return new ForgetPinPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.activity_forget_pin));

        // The number comes from the stored session user info, not from a request.
        ElementUserInfo userInfo = UserSession.getUserInfo();
        tvPhoneNumber.setText(userInfo.phone);


    }

    @OnClick(R.id.obtain_pin)
    public void onObtainPinClick() {
        // The lock state is read from UserSession at each click, so a change made in
        // ParentalLockActivity is seen here. When the lock is off, a dialog is shown and nothing
        // is sent.
        if (UserSession.isParentalLockOn()) {
            ((ForgetPinPresenter) presenter).sendPin();
        } else {
            tipsDialog = new AppTipsDialog(this);
            tipsDialog.setMessage(getString(R.string.parental_lock_is_dis_enable));
            tipsDialog.setOkOnly(getString(R.string.sure));
            tipsDialog.show();
        }
    }

    @Override
    public void showPinSentDialog() {
        tipsDialog = new AppTipsDialog(this);
        tipsDialog.setMessage(getString(R.string.pin_has_send_you_mobile_by_sms));  //家长锁密码已发送到您的手机上
        tipsDialog.setOkOnly(getString(R.string.sure));
        tipsDialog.show();
    }

    @Override
    public void onError(int errorCode) {

    }

    /**
     * The dialog is dismissed before the base class finishes its teardown.
     */
    @Override
    protected void onDestroy() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        super.onDestroy();
    }
}
