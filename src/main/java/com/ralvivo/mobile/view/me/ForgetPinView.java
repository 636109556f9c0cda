package com.ralvivo.mobile.view.me;

/**
 * ForgetPinActivity as its presenter sees it.
 */
public interface ForgetPinView {
    /**
     * The parental-lock PIN was sent to the user's phone.
     */
    void showPinSentDialog();

    /**
     * Sending the PIN failed with this code.
     */
    void onError(int errorCode);
}
