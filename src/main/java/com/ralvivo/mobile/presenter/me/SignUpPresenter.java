package com.ralvivo.mobile.presenter.me;

import android.content.Context;

import com.ralvivo.mobile.util.AppUtil;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.view.me.SignUpView;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.acpi.XMediaAPIManager;

/**
 * Makes an account: a code is sent to the phone number or e-mail address, checked, and then the
 * account is registered and signed in. No answer counts as code -1.
 */
public class SignUpPresenter extends BasePresenter<SignUpView> {

    public SignUpPresenter(Context context) {
        super(context);
    }

    /**
     * generate/verificationCode. The screens pass the account first, so an account that reads as
     * an e-mail address is sent as the e-mail.
     */
    public void sendVerifyCode(String phone, String email, int type) {
        boolean byEmail = AppUtil.isValidEmail(phone);
        request(() -> new APIXMediaUser().getVerifyCode(byEmail ? "" : phone, byEmail ? phone : email, type),
                result -> getView().onVerifyCodeSent(result == null ? -1 : result.resultCode));
    }

    /**
     * checkCode; an accepted code goes on to the registration.
     */
    public void checkVerifyCode(String account, String code) {
        request(() -> new APIXMediaUser().checkVerifyCode(account, code), result -> {
            if (result != null && result.resultCode == 0) {
                getView().submitRegistration();
            } else {
                getView().onRegisterError(result == null ? -1 : result.resultCode);
            }
        });
    }

    /**
     * auth/register. The new account is signed in at once: its token and user are stored as a
     * sign-in stores them, with the password the account screens check against.
     */
    public void register(String username, String password, String areaName, String phone, String email) {
        request(() -> new APIXMediaUser().register(username, password, areaName, phone, email), result -> {
            if (result == null || result.resultCode != 0 || result.userInfo == null) {
                getView().onRegisterError(result == null ? -1 : result.resultCode);
                return;
            }
            Hawk.put("token", result.token);
            Hawk.put("lastUserId", result.userInfo.userid);
            UserSession.saveUserInfo(result.userInfo);
            Hawk.put("pwd", password);
            Hawk.put("thirdPartLogin", false);
            XMediaAPIManager.newInstance().setToken(result.token);
            getView().onRegisterSuccess();
        });
    }
}
