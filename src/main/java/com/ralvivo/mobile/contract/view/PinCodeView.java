package com.ralvivo.mobile.contract.view;

/**
 * SetPinCodeActivity as its presenter sees it.
 */
public interface PinCodeView {
    /**
     * Sending or checking the code, or changing the PIN, failed with this code.
     */
    void onVerifyFailed(int errorCode);

    /**
     * The code was sent; the seconds to wait before another may be asked for.
     */
    void onVerifyCodeSent(int remainTime);

    /**
     * The new PIN was saved on the server.
     */
    void onPinChanged();

    /**
     * The code was accepted; the screen now hands over the new PIN.
     */
    void onChangePinRequested();
}
