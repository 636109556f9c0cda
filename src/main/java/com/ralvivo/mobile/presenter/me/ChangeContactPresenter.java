package com.ralvivo.mobile.presenter.me;

import android.content.Context;

import com.ralvivo.mobile.util.AppUtil;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.contract.me.ChangeContactView;
import com.tellato.xmedia.acpi.APIXMediaUser;

/**
 * Changes the user's phone number or e-mail address once a code sent to the new one is checked.
 * No answer counts as code -1.
 */
public class ChangeContactPresenter extends BasePresenter<ChangeContactView> {

    public ChangeContactPresenter(Context context) {
        super(context);
    }

    /**
     * generate/verificationCode for a phone number or, when it reads as one, an e-mail address.
     */
    public void sendVerifyCode(String contact, int type) {
        boolean email = AppUtil.isValidEmail(contact);
        request(() -> new APIXMediaUser().getVerifyCode(email ? "" : contact, email ? contact : "", type),
                result -> getView().onVerifyCodeSent(result == null ? -1 : result.resultCode));
    }

    /**
     * checkCode; an accepted code goes on to the change.
     */
    public void submitCode(String account, String code) {
        request(() -> new APIXMediaUser().checkVerifyCode(account, code), result -> {
            if (result != null && result.resultCode == 0) {
                getView().requestChange();
            } else {
                getView().showChangeError(result == null ? -1 : result.resultCode);
            }
        });
    }

    /**
     * member/update/phoneOrEmail with the new phone (and the area code the screen shows) or the
     * new e-mail; the other one is empty.
     */
    public void changeContact(String phone, String email) {
        String areaCode = phone.isEmpty() ? "" : getView().getAreaCode();
        request(() -> new APIXMediaUser().updatePhoneOrEmail(phone, email, areaCode), result -> {
            if (result != null && result.resultCode == 0) {
                getView().saveContactInfo(phone, email);
            } else {
                getView().showChangeError(result == null ? -1 : result.resultCode);
            }
        });
    }
}
