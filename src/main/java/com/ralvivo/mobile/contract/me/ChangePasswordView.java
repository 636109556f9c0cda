package com.ralvivo.mobile.contract.me;

/**
 * ChangePasswordActivity as its presenter sees it.
 */
public interface ChangePasswordView {
    /**
     * 0 when the password was changed, else the server's code (1002: wrong current password).
     */
    void onChangePasswordResult(int code);
}
