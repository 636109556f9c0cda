package com.ralvivo.mobile.contract.me;

/**
 * ChangeEmailPhoneActivity as its presenter sees it.
 */
public interface ChangeContactView {
    /**
     * The answer to a code request: 0 when the code was sent, else the server's code.
     */
    void onVerifyCodeSent(int code);

    /**
     * The code was accepted; the screen now asks for the change itself.
     */
    void requestChange();

    /**
     * A code check or the change failed with this code.
     */
    void showChangeError(int code);

    /**
     * The change was made: the new phone, or the new e-mail (the other one is empty).
     */
    void saveContactInfo(String phone, String email);

    /**
     * The area code the screen shows for the phone.
     */
    String getAreaCode();
}
