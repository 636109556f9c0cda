package com.ralvivo.mobile.presenter.me;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.contract.me.ChangePasswordView;
import com.tellato.xmedia.acpi.APIXMediaUser;

/**
 * Changes the signed-in user's password.
 */
public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    public ChangePasswordPresenter(Context context) {
        super(context);
    }

    /**
     * member/update/password. A changed password replaces the stored one ("pwd"), which the screen
     * checks the current password against. No answer counts as code -1.
     */
    public void changePassword(String account, String oldPassword, String newPassword) {
        request(() -> new APIXMediaUser().updatePassword(account, oldPassword, newPassword), result -> {
            int code = result == null ? -1 : result.resultCode;
            if (code == 0) {
                Hawk.put("pwd", newPassword);
            }
            getView().onChangePasswordResult(code);
        });
    }
}
