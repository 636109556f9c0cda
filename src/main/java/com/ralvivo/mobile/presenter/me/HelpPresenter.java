/*
 * Fetches the help links through BasePresenter.request and hands the list to the attached
 * HelpView, but only when the reply is good.
 */
package com.ralvivo.mobile.presenter.me;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.me.HelpView;
import com.tellato.xmedia.requester.XMediaBaseImp;

/**
 * The help entries.
 */
public class HelpPresenter extends BasePresenter<HelpView> {

    public HelpPresenter(Context context) {
        super(context);
    }

    /**
     * sys/help. Nothing changes on the screen while it fails.
     */
    public void loadHelpList() {
        request(() -> new XMediaBaseImp().getHelpLinks(), result -> {
            // Only result code 0 counts as success, and a null helps list is skipped as well.
            if (result != null && result.resultCode == 0 && result.helps != null) {
                getView().onHelpListLoaded(result.helps);
            }
        });
    }
}
