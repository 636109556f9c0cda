package com.ralvivo.mobile.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.fragment.MeFragment;
import com.tellato.xmedia.acpi.APIXMediaUser;

/**
 * Signs out from the account tab.
 */
public class MePresenter extends BasePresenter<MeFragment> {
    private static final String TAG = "MePresenter";

    public MePresenter(Context context) {
        super(context);
    }

    /**
     * auth/logout. The tab clears the session itself and restarts Home at once, so the answer is
     * only logged.
     */
    public void logout() {
        request(() -> new APIXMediaUser().logout(),
                result -> Log.i(TAG, "logout: " + (result == null ? "no reply" : result.resultCode)));
    }
}
