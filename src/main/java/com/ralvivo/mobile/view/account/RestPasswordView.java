package com.ralvivo.mobile.view.account;

/**
 * RestPasswordActivity as its presenter sees it.
 */
public interface RestPasswordView {
    /**
     * The new password was set.
     */
    void onPasswordReset();
}
