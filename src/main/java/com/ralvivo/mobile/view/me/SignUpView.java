package com.ralvivo.mobile.view.me;

/**
 * SignUpActivity as its presenter sees it.
 */
public interface SignUpView {
    /**
     * The code was accepted; the screen now sends the registration.
     */
    void submitRegistration();

    /**
     * The answer to a code request: 0 when the code was sent, else the server's code.
     */
    void onVerifyCodeSent(int code);

    /**
     * The account was made and its session stored.
     */
    void onRegisterSuccess();

    /**
     * The code check or the registration failed with this code (1000: the account exists).
     */
    void onRegisterError(int code);
}
