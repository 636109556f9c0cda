/*
 * Shows a network error screen whose refresh button retries loading the menu, and returns to
 * HomeActivity once the menu has loaded. The refresh handler counts presses. From the third press,
 * if a session token exists and the device is connected, it signs the user out of the app,
 * Facebook and Google, clears the session and restarts HomeActivity in a fresh task. Back finishes
 * every activity in the inherited activities list.
 */
package com.ralvivo.mobile.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.presenter.activity.NetWorkErrorPresenter;
import com.ralvivo.mobile.view.activity.NetWorkErrorView;
import com.ralvivo.mobile.util.UserSession;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

public class NetWorkErrorActivity extends BaseActivity implements NetWorkErrorView {

    /**
     * Counts refresh presses for the life of this activity; the shown code never resets it.
     */
    private int clickCount;

    @Override
    protected BasePresenter createPresenter() {
        return new NetWorkErrorPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_work_error;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.refresh_network)
    public void onRefreshNetWorkClick() {
        // Pre-increment: presses 1 and 2 give 1 and 2 and only reload the menu. Press 3 gives 3
        // and is the first press that can sign out.
        if (++clickCount > 2) {
            // Needs a non-empty token and a network connection. Otherwise it falls through to a plain
            // menu reload.
            if (!UserSession.getToken().isEmpty() && com.ralvivo.mobile.util.AppUtil.isNetworkConnected((this))) {

                // After repeated failures, sign out everywhere and restart from home
                ((NetWorkErrorPresenter) presenter).logout();
                LoginManager.getInstance().logOut();
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build();

                com.google.android.gms.auth.api.signin.GoogleSignIn
                        .getClient(this, gso)
                        .signOut();
                UserSession.clear();
                // Clears the token held by XMediaAPIManager as well as the one in UserSession.
                XMediaAPIManager.newInstance().setToken("");
                Intent gotoHome = new Intent(this, HomeActivity.class);
                gotoHome.putExtra("stateChange", true);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task. Home then
                // starts alone with stateChange set, and back cannot return to an earlier screen.
                gotoHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(gotoHome);
                finish();
                // The return skips the menu reload that follows.
                return;
            }
        }
        ((NetWorkErrorPresenter) presenter).loadMenu();
    }

    @Override
    public void onMenuLoaded(ArrayList<ElementMenuInfo> menu) {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP reuses an existing HomeActivity in the task and removes the activities above
        // it. This screen is finished right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations turns off the exit transition on every finish,
        // including the two finishes in this class.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every tracked activity not already finishing. Every key then gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < activities.size(); i++) {
                if (!activities.get(i).isFinishing()) {
                    activities.get(i).finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
