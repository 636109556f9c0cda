package com.ralvivo.mobile.presenter.me;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.me.ParentalLockView;
import com.tellato.xmedia.acpi.APIXMediaUser;

/**
 * Turns the parental lock on or off.
 */
public class ParentalLockPresenter extends BasePresenter<ParentalLockView> {

    public ParentalLockPresenter(Context context) {
        super(context);
    }

    /**
     * parentControl/change. The lock keeps its state when the server refuses.
     */
    public void requestParentalLockChange(boolean on) {
        request(() -> new APIXMediaUser().changeParentLock(on), result -> {
            getView().onLockLoaded();
            if (result != null && result.resultCode == 0) {
                getView().onParentalLockChanged(on);
            }
        });
    }
}
