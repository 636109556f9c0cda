package com.ralvivo.mobile.view.account;

import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;

/**
 * RedeemCodeActivity and RedeemChooseActivity as their presenter sees them.
 */
public interface RedeemView {
    /**
     * The code was redeemed.
     */
    void showSuccess();

    /**
     * Checking or redeeming the code failed with this code.
     */
    void showErrorCode(int errorCode);

    /**
     * The code is valid for one of these contents, to be picked before redeeming.
     */
    void showContents(ArrayList<ElementContentInfo> contents);

    /**
     * The code is valid; "1" when redeeming it changes the user's package, so the user agrees
     * first. Never null.
     */
    void onCheckResult(String result);
}
