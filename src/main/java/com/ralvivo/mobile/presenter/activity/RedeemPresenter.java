package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.account.RedeemView;
import com.tellato.xmedia.requester.XMediaProductImp;

/**
 * Checks and redeems a redemption code. No answer counts as code -1.
 */
public class RedeemPresenter extends BasePresenter<RedeemView> {

    public RedeemPresenter(Context context) {
        super(context);
    }

    /**
     * member/redemption/check. A code valid for several contents offers them to choose from;
     * otherwise its result says whether the user must agree first.
     */
    public void checkTicket(String ticket) {
        request(() -> new XMediaProductImp().queryRedeemCodeCheckProduct(ticket), result -> {
            if (result == null || result.resultCode != 0) {
                getView().showErrorCode(result == null ? -1 : result.resultCode);
            } else if (result.contents != null && !result.contents.isEmpty()) {
                getView().showContents(result.contents);
            } else {
                getView().onCheckResult(result.result);
            }
        });
    }

    /**
     * member/redemption, for the chosen content or, with "", for what the code gives.
     */
    public void redeem(String ticket, String contentId) {
        request(() -> new XMediaProductImp().queryRedeemCodeProduct(ticket, contentId), result -> {
            if (result != null && result.resultCode == 0) {
                getView().showSuccess();
            } else {
                getView().showErrorCode(result == null ? -1 : result.resultCode);
            }
        });
    }
}
