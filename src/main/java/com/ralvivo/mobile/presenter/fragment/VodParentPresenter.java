package com.ralvivo.mobile.presenter.fragment;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;

/**
 * Presenter of the VOD section. The section only lays out the child menus that HomeActivity
 * already holds, and each page loads its own data, so it requests nothing itself.
 */
public class VodParentPresenter extends BasePresenter<Object> {

    public VodParentPresenter(Context context) {
        super(context);
    }
}
