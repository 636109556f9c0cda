/*
 * Makes one request for the parental-lock PIN and shows the sent dialog on code 0, or passes the
 * code to onError.
 */
package com.ralvivo.mobile.presenter.me;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.me.ForgetPinView;
import com.tellato.xmedia.acpi.APIXMediaUser;

/**
 * Has the parental-lock PIN sent to the user's phone.
 */
public class ForgetPinPresenter extends BasePresenter<ForgetPinView> {

    public ForgetPinPresenter(Context context) {
        super(context);
    }

    /**
     * member/getParentControlPin. No answer counts as code -1.
     */
    public void sendPin() {
        request(() -> new APIXMediaUser().getParentControlPin(), result -> {
            // Any nonzero code reaches onError unchanged, so the view decides which message each
            // code gets.
            if (result != null && result.resultCode == 0) {
                getView().showPinSentDialog();
            } else {
                getView().onError(result == null ? -1 : result.resultCode);
            }
        });
    }
}
