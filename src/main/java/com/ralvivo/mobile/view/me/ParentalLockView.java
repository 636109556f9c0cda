package com.ralvivo.mobile.view.me;

/**
 * ParentalLockActivity as its presenter sees it.
 */
public interface ParentalLockView {
    /**
     * The server answered a lock change, whatever the answer.
     */
    void onLockLoaded();

    /**
     * The server turned the lock on or off.
     */
    void onParentalLockChanged(boolean isOn);
}
