package com.ralvivo.mobile.view.activity;

/**
 * EditInfoActivity as its presenter sees it.
 */
public interface EditInfoView {
    /**
     * The changes were saved.
     */
    void close();
}
