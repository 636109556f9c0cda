package com.ralvivo.mobile.view.me;

/**
 * ForgetPasswordActivity as its presenter sees it.
 */
public interface ForgetPasswordView {
    /**
     * Sending or checking the code failed with this code (1001: not registered).
     */
    void showError(int errorCode);

    /**
     * The code was accepted; the new password may be set.
     */
    void goToResetPassword();

    /**
     * The code was sent.
     */
    void showVerifySuccess();
}
