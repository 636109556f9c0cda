/*
 * Shows the parental-lock state as an on/off icon and, on click, asks the presenter for the
 * opposite state. The state changes only when the presenter calls onParentalLockChanged, which
 * saves it to UserSession and redraws the icon. The set-PIN and forgot-PIN links are handled in
 * the binding.
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.me.ParentalLockPresenter;
import com.ralvivo.mobile.view.me.ParentalLockView;
import com.ralvivo.mobile.util.UserSession;

public class ParentalLockActivity extends BaseActivity implements ParentalLockView {

    @BindView(R.id.parent_lock)
    ImageView parentalLock;

    /**
     * Mirrors UserSession's lock flag; updateLockIcon sets it each time it runs.
     */
    private boolean parentalLockOn;

    @Override
    protected BasePresenter createPresenter() {
        return new ParentalLockPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_parental_lock;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.activity_parental_lock));
        updateLockIcon();
        parentalLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a request is sent here; the icon and parentalLockOn stay as they are until
                // the presenter calls back.
                if (parentalLockOn) {
                    ((ParentalLockPresenter) presenter).requestParentalLockChange(false);
                } else {
                    ((ParentalLockPresenter) presenter).requestParentalLockChange(true);
                }
            }
        });
    }


    /**
     * Reads UserSession rather than parentalLockOn, so the icon always follows the stored session
     * value.
     */
    private void updateLockIcon() {
        if (UserSession.isParentalLockOn()) {
            parentalLockOn = true;

            parentalLock.setImageResource(R.drawable.skin_setting_open);
        } else {
            parentalLockOn = false;

            parentalLock.setImageResource(R.drawable.skin_setting_close);
        }
    }

    @Override
    public void onLockLoaded() {

    }

    @Override
    public void onParentalLockChanged(boolean isOn) {
        // The session is written before updateLockIcon, because the icon is drawn from
        // UserSession; in the reverse order the old state would show.
        parentalLockOn = isOn;
        UserSession.setParentalLock(isOn);
        updateLockIcon();
    }
}
