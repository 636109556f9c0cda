package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.account.RestPasswordView;
import com.tellato.xmedia.acpi.APIXMediaUser;

/**
 * Sets a new password for an account whose code was just checked on the forgot-password screen.
 */
public class RestPasswordPresenter extends BasePresenter<RestPasswordView> {

    public RestPasswordPresenter(Context context) {
        super(context);
    }

    /**
     * auth/password with the account and its new password; the checked code stands for the old
     * password, so the screen passes neither an old password nor a code. When a user is signed in,
     * the stored password becomes the new one. The screen stays open when the server refuses.
     */
    public void resetPassword(String account, String password, String oldPassword, String verifyCode) {
        request(() -> new APIXMediaUser().checkPassword(account, password), result -> {
            if (result == null || result.resultCode != 0) {
                return;
            }
            if (UserSession.isLoggedIn()) {
                Hawk.put("pwd", password);
            }
            getView().onPasswordReset();
        });
    }
}
