package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.common.PhoneAreaView;
import com.tellato.xmedia.requester.XMediaBaseImp;

/**
 * The phone area codes to pick from.
 */
public class PhoneAreaPresenter extends BasePresenter<PhoneAreaView> {

    public PhoneAreaPresenter(Context context) {
        super(context);
    }

    /**
     * phoneAreaCode/list. The list stays empty while it fails.
     */
    public void loadAreas() {
        request(() -> new XMediaBaseImp().queryPhoneAreaList(), result -> {
            if (result != null && result.resultCode == 0 && result.areas != null) {
                getView().showAreas(result.areas);
            }
        });
    }
}
