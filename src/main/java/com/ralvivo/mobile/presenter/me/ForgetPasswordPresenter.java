package com.ralvivo.mobile.presenter.me;

import android.content.Context;

import com.ralvivo.mobile.util.AppUtil;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.me.ForgetPasswordView;
import com.tellato.xmedia.acpi.APIXMediaUser;

/**
 * Sends and checks the code that lets a user who forgot the password set a new one. No answer
 * counts as code -1.
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public ForgetPasswordPresenter(Context context) {
        super(context);
    }

    /**
     * generate/verificationCode for the account's phone number or, when it reads as one, e-mail
     * address.
     */
    public void requestVerifyCode(String account, int type) {
        boolean email = AppUtil.isValidEmail(account);
        request(() -> new APIXMediaUser().getVerifyCode(email ? "" : account, email ? account : "", type), result -> {
            if (result != null && result.resultCode == 0) {
                getView().showVerifySuccess();
            } else {
                getView().showError(result == null ? -1 : result.resultCode);
            }
        });
    }

    /**
     * checkCode; an accepted code opens the new-password screen.
     */
    public void submitVerifyCode(String account, String code) {
        request(() -> new APIXMediaUser().checkVerifyCode(account, code), result -> {
            if (result != null && result.resultCode == 0) {
                getView().goToResetPassword();
            } else {
                getView().showError(result == null ? -1 : result.resultCode);
            }
        });
    }
}
