/*
 * Shows the account page: a login area when no token is stored, or a top list and a sign-out entry
 * when one is. Visibility is recomputed from the stored token on each resume and after sign-out.
 * The user name label shows the nickname or, if that is empty, the name. Sign-out asks for
 * confirmation first. It then clears the presenter session, Facebook and Google sign-in, the local
 * user info and the API token, and restarts the home activity in a new task.
 */
package com.ralvivo.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseFragment;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.mvp.presenter.MePresenter;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;
import com.orhanobut.hawk.Hawk;
import com.tellato.xmedia.acpi.XMediaAPIManager;

public class MeFragment extends BaseFragment {

    @BindView(R.id.sign_out)
    View signOutLayout;
    @BindView(R.id.logout_state_top_list)
    View topListLayout;
    @BindView(R.id.login_layout)
    View loginLayout;
    @BindView(R.id.username)
    TextView username;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing; each sign-out click replaces
     * it with a new dialog.
     */
    private AppTipsDialog signOutDialog;

    @Override
    protected BasePresenter createPresenter() {
        return new MePresenter(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onVisibleChanged(boolean toUser) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int loginType = SignInActivity.defaultLoginType;
        // Request code 2 is the one the binding's sign-in click uses. On RESULT_OK the whole
        // hosting activity is recreated rather than only this fragment's views being updated.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            getActivity().recreate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (signOutDialog != null) {
            signOutDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.getUserInfo() != null) {
            // nickName must be non-null here; an empty nickname falls back to name.
            String u = UserSession.getUserInfo().nickName.isEmpty() ? UserSession.getUserInfo().name : UserSession.getUserInfo().nickName;
            username.setText(u);
        }
        // Runs even when no user info is stored, so the layout still follows the token.
        updateLoginState();
    }

    @OnClick(R.id.sign_out)
    public void onSignOutClick() {
        // The anonymous dialog listener needs an explicit fragment reference because signOut is
        // static.
        final MeFragment _this = this;
        signOutDialog = new AppTipsDialog(getContext());
        signOutDialog.setMessage(getString(R.string.dialog_tips_sure_to_sign_out));
        signOutDialog.setListener(new AppTipsDialog.AppTipsListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                signOut(_this);
            }
        });
        signOutDialog.setOkText(getString(R.string.sure));
        signOutDialog.show();
    }

    /**
     * The presenter and the third-party sessions are signed out first. Local user info is then
     * cleared and the layout switched, and only after that is the API token emptied and the task
     * restarted. updateLoginState shows whatever token Hawk holds at that moment.
     */
    static void signOut(MeFragment _this) {
        ((MePresenter) _this.presenter).logout();
        LoginManager.getInstance().logOut();
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gso.requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        gso.requestEmail();
        GoogleSignInOptions mGoogleSignInOptions = gso.build();
        GoogleSignIn.getClient(_this.getContext(), mGoogleSignInOptions).signOut();
        UserSession.clearUserInfo();
        _this.updateLoginState();
        XMediaAPIManager.newInstance().setToken("");
        Intent intent = new Intent(_this.getActivity(), HomeActivity.class);
        String stateChangeKey = HomeActivity.stateChangeKey;
        intent.putExtra("stateChange", true);
        // NEW_TASK together with CLEAR_TASK discards the current back stack, so the home screen
        // starts fresh with the stateChange extra set to true.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _this.startActivity(intent);
    }

    public void updateLoginState() {
        // Hawk returns the default "" when no token is stored, so a missing key and an empty token
        // both count as logged out.
        String token = (String) Hawk.get("token", "");
        if (token.isEmpty()) {
            loginLayout.setVisibility(View.VISIBLE);
            topListLayout.setVisibility(View.GONE);
            signOutLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            topListLayout.setVisibility(View.VISIBLE);
            signOutLayout.setVisibility(View.VISIBLE);
        }
    }
}
