package com.ralvivo.mobile.presenter.impl;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.contract.view.PinCodeView;
import com.tellato.xmedia.acpi.APIXMediaUser;

/**
 * Changes the parental-lock PIN once a code sent to the user's phone is checked. No answer counts
 * as code -1.
 */
public class PinCodePresenter extends BasePresenter<PinCodeView> {

    public PinCodePresenter(Context context) {
        super(context);
    }

    /**
     * generate/verificationCode.
     */
    public void sendVerifyCode(String phone, String email, int type) {
        request(() -> new APIXMediaUser().getVerifyCode(phone, email, type), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onVerifyCodeSent(result.remainTime);
            } else {
                getView().onVerifyFailed(result == null ? -1 : result.resultCode);
            }
        });
    }

    /**
     * checkCode; an accepted code goes on to the change.
     */
    public void verifyCode(String phone, String code) {
        request(() -> new APIXMediaUser().checkVerifyCode(phone, code), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onChangePinRequested();
            } else {
                getView().onVerifyFailed(result == null ? -1 : result.resultCode);
            }
        });
    }

    /**
     * member/update with the new PIN.
     */
    public void changePin(String pin) {
        request(() -> new APIXMediaUser().updateParentPin(pin), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onPinChanged();
            } else {
                getView().onVerifyFailed(result == null ? -1 : result.resultCode);
            }
        });
    }
}
