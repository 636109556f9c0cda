/*
 * Drives the account screens against the replacement server that AppTestBase provides. Each test
 * launches or opens activities, types into fields and taps. It then waits for the asynchronous
 * replies and asserts on UserSession, the values kept in Hawk and the server's JSON state. Several
 * tests show that form checks report in a fixed order: each step fixes only the field that failed,
 * which brings up the next message. The tests rely on the server holding account 99110011 with
 * password 123456, answering as user u1001 named Anna. The session helper finds a server session
 * by token, so revocation and token refresh can be checked.
 */
package com.ralvivo.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.ChangePasswordActivity;
import com.ralvivo.mobile.activity.me.ForgetPasswordActivity;
import com.ralvivo.mobile.activity.me.PhoneAreaActivity;
import com.ralvivo.mobile.activity.me.RestPasswordActivity;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.activity.me.SignUpActivity;
import com.ralvivo.mobile.activity.me.TermsActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Signing in, up and out, passwords, the token refresh and the area codes. */
public class AccountTest extends AppTestBase {

    @Test
    public void signInFromTheMeTabStoresTheSessionAndRedrawsHome() {
        // Sign-in is started for a result from the Me tab. Robolectric only records started
        // activities, so the request is taken from the shadow and launched by hand with its own
        // intent.
        HomeActivity home = openMeTab(R.id.setting);
        tap(home, R.id.sign_in);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SignInActivity signIn = launch(SignInActivity.class, request.intent);
        type(signIn, R.id.username, "99110011");
        type(signIn, R.id.password, "123456");
        tap(signIn, R.id.submit);
        // The submit reply arrives asynchronously; the activity finishing marks that the sign-in
        // round trip completed.
        waitUntil("signed in", signIn::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("u1001", UserSession.getUserInfo().userid);
        assertEquals("123456", Hawk.get("pwd"));
        // A password sign-in is stored as login_type 0 with thirdPartLogin false, next to the
        // account and password.
        assertEquals(0, (int) Hawk.get("login_type"));
        assertEquals("99110011", Hawk.get("user_account"));
        assertEquals(Boolean.FALSE, Hawk.get("thirdPartLogin"));
        // Only after RESULT_OK is handed back to home is the Me tab reopened, to read the
        // signed-in state: the sign-out button and the user's name.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        HomeActivity again = openMeTab(R.id.setting);
        assertTrue(again.findViewById(R.id.sign_out).isShown());
        assertEquals("Anna", ((TextView) again.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void signInShowsTheServersAnswerToAWrongPasswordOrUnknownUser() {
        SignInActivity signIn = launch(SignInActivity.class, new Intent(context, SignInActivity.class));
        type(signIn, R.id.username, "99110011");
        type(signIn, R.id.password, "654321");
        // A wrong password and an unknown account get two different server answers, and each maps
        // to its own string.
        assertEquals(context.getString(R.string.network_error_wrong_password), tipAfter(signIn, R.id.submit));
        type(signIn, R.id.username, "99990000");
        assertEquals(context.getString(R.string.network_error_user_does_not_exist), tipAfter(signIn, R.id.submit));
        // Neither failed attempt leaves a token behind; an empty token means signed out.
        assertEquals("", UserSession.getToken());
    }

    /** The terms gate, a code by SMS with its countdown, and the new account signed in. */
    @Test
    public void signUpFromTheMeTabRegistersAndSignsIn() throws Exception {
        // Sign-up goes through the terms screen first. Agreeing stores user_agreement, which the
        // later tests set directly to skip this gate.
        TermsActivity terms = (TermsActivity) follow(openFromMe(R.id.sign_up));
        tap(terms, R.id.agree);
        assertEquals(Boolean.TRUE, Hawk.get("user_agreement"));
        SignUpActivity signUp = (SignUpActivity) follow(terms);

        type(signUp, R.id.username, "99330033");
        tap(signUp, R.id.obtain_verify_code);
        TextView obtain = signUp.findViewById(R.id.obtain_verify_code);
        // After the code request the button text becomes the countdown, starting at 60s, and the
        // button stays unclickable while it runs.
        waitUntil("countdown", () -> obtain.getText().toString().equals("60s"));
        assertFalse(obtain.isClickable());
        // The code typed is the one the server issued for 99330033.
        type(signUp, R.id.verify_code, sentCode("99330033"));
        type(signUp, R.id.password, "secret1");
        type(signUp, R.id.confirm_password, "secret1");
        tap(signUp, R.id.submit);
        // Registering also signs in, so the wait ends once UserSession holds a user.
        waitUntil("registered", () -> UserSession.getUserInfo() != null);

        assertEquals("secret1", user("99330033").getString("password"));
        assertEquals("99330033", UserSession.getUserInfo().phone);
        assertEquals("99330033", Hawk.get("user_account"));
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Only the CLEAR_TASK bit is compared, so other flags on the home intent do not matter
        // here.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void signUpChecksItsFieldsInOrderAndRefusesAnExistingAccount() throws Exception {
        // With the agreement already stored, SignUpActivity can be launched directly without the
        // terms screen.
        Hawk.put("user_agreement", true);
        SignUpActivity signUp = launch(SignUpActivity.class, new Intent(context, SignUpActivity.class));
        // The order of the checks is: empty account, email form, empty code, missing confirmation,
        // password form, mismatch. For example, "short" fails the form check and "secret2" fails
        // only the match.
        assertEquals(context.getString(R.string.phone_cannot_empty), tipAfter(signUp, R.id.submit));
        // radio_two switches the account field to email, so "new.mail.example" without an @ fails
        // the email form check.
        tap(signUp, R.id.radio_two);
        type(signUp, R.id.username, "new.mail.example");
        assertEquals(context.getString(R.string.email_form_error), tipAfter(signUp, R.id.submit));
        type(signUp, R.id.username, "new@mail.example");
        assertEquals(context.getString(R.string.verify_code_cant_empty), tipAfter(signUp, R.id.submit));
        type(signUp, R.id.verify_code, "000000");
        type(signUp, R.id.password, "secret1");
        assertEquals(context.getString(R.string.passwords_null), tipAfter(signUp, R.id.submit));
        type(signUp, R.id.confirm_password, "short");
        assertEquals(context.getString(R.string.password_form_error), tipAfter(signUp, R.id.submit));
        type(signUp, R.id.confirm_password, "secret2");
        assertEquals(context.getString(R.string.two_passwords_not_match), tipAfter(signUp, R.id.submit));
        type(signUp, R.id.confirm_password, "secret1");
        // Once every local check passes, the server refuses the code 000000, which it never
        // issued. The tip shows the error_code text followed by the server's code, 1021.
        assertEquals(context.getString(R.string.error_code) + " 1021", tipAfter(signUp, R.id.submit));

        // For an existing email a code is still sent, but submit is refused because the account
        // already exists.
        type(signUp, R.id.username, "anna@mail.example");
        assertEquals(context.getString(R.string.me_verify_email_success_msg), tipAfter(signUp, R.id.obtain_verify_code));
        type(signUp, R.id.verify_code, sentCode("anna@mail.example"));
        assertEquals(context.getString(R.string.network_error_email_already_exist), tipAfter(signUp, R.id.submit));
        // Neither refused submit created the account on the server.
        assertNull(user("new@mail.example"));
    }

    @Test
    public void theAreaCodeTapListsTheServersCodesAndReturnsThePick() {
        Hawk.put("user_agreement", true);
        SignUpActivity signUp = launch(SignUpActivity.class, new Intent(context, SignUpActivity.class));
        tap(signUp, R.id.area_code);
        ShadowActivity.IntentForResult request = shadowOf(signUp).getNextStartedActivityForResult();
        // The area picker is requested with code 1280, and its reply has to come back under that
        // same code.
        assertEquals(1280, request.requestCode);
        PhoneAreaActivity areas = launch(PhoneAreaActivity.class, request.intent);
        RecyclerView list = areas.findViewById(R.id.recycler_view);
        // The server lists three area codes, so three bound rows means its reply has arrived.
        waitUntil("the codes", () -> list.getChildCount() == 3);
        assertTrue(texts(list).contains("China"));
        // Tapping the row at position 1 finishes the picker with a result. That result is handed
        // back to the sign-up screen by hand, and the row's code, +86, lands in the area field.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(areas.isFinishing());
        shadowOf(signUp).receiveResult(request.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("+86", ((TextView) signUp.findViewById(R.id.area_code)).getText().toString());
    }

    /** From the sign-in screen: a code for the account, then the new password twice. */
    @Test
    public void aForgottenPasswordIsResetWithACode() throws Exception {
        SignInActivity signIn = launch(SignInActivity.class, new Intent(context, SignInActivity.class));
        // The forgotten-password screen is reached through the sign-in screen's link.
        ForgetPasswordActivity forget = (ForgetPasswordActivity) open(signIn, R.id.forget_password);
        type(forget, R.id.username, "99220022");
        tap(forget, R.id.obtain_verify_code);
        type(forget, R.id.verify_code, sentCode("99220022"));
        tap(forget, R.id.submit);
        // Submit checks the code with the server first and only then starts the reset screen, so
        // the test waits for that start before following it.
        waitUntil("the reset screen", () -> shadowOf(forget).peekNextStartedActivity() != null);
        RestPasswordActivity reset = (RestPasswordActivity) follow(forget);
        type(reset, R.id.password, "bold2024");
        type(reset, R.id.confirm_password, "bold2024");
        tap(reset, R.id.submit);
        waitUntil("home again", reset::isFinishing);

        assertEquals("bold2024", user("99220022").getString("password"));
        assertEquals(HomeActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // Signing in with the new password proves the server accepts it.
        signIn("99220022", "bold2024");
    }

    @Test
    public void theResetScreensCheckTheirFieldsAndAnUnknownAccount() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, new Intent(context, ForgetPasswordActivity.class));
        assertEquals(context.getString(R.string.phone_cannot_empty), tipAfter(forget, R.id.submit));
        type(forget, R.id.username, "99990000");
        // An empty code is caught locally on submit, while asking for a code for an unregistered
        // number reaches the server and is refused.
        assertEquals(context.getString(R.string.verification_code_can_not_empty), tipAfter(forget, R.id.submit));
        assertEquals(context.getString(R.string.network_error_user_mobile_not_registered), tipAfter(forget, R.id.obtain_verify_code));
        tap(forget, R.id.radio_two);
        type(forget, R.id.username, "bold.mail.example");
        assertEquals(context.getString(R.string.email_form_error), tipAfter(forget, R.id.submit));

        // The reset screen is launched directly, with the account passed in its "account" extra.
        RestPasswordActivity reset = launch(RestPasswordActivity.class,
                new Intent(context, RestPasswordActivity.class).putExtra("account", "99220022"));
        type(reset, R.id.password, "bold2024");
        assertEquals(context.getString(R.string.passwords_null), tipAfter(reset, R.id.submit));
        // "bold 24" has the same length as bold2024 but contains a space, so it fails the password
        // form check rather than the match check.
        type(reset, R.id.confirm_password, "bold 24");
        assertEquals(context.getString(R.string.password_form_error), tipAfter(reset, R.id.submit));
        type(reset, R.id.confirm_password, "bold2025");
        assertEquals(context.getString(R.string.two_passwords_not_match), tipAfter(reset, R.id.submit));
    }

    @Test
    public void changePasswordFromTheAccountScreen() throws Exception {
        signIn("99110011", "123456");
        Activity account = openFromMe(R.id.account);
        ChangePasswordActivity change = (ChangePasswordActivity) open(account, R.id.change_password);
        type(change, R.id.now_password, "123456");
        type(change, R.id.new_password, "anna2024");
        type(change, R.id.confirm_password, "anna2024");

        // A successful change updates both the server's password and the pwd kept in Hawk.
        assertEquals(context.getString(R.string.change_password_success), tipAfter(change, R.id.submit));
        assertEquals("anna2024", user("99110011").getString("password"));
        assertEquals("anna2024", Hawk.get("pwd"));
    }

    @Test
    public void changePasswordChecksInOrderAndReportsTheServersRefusal() throws Exception {
        signIn("99110011", "123456");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class, new Intent(context, ChangePasswordActivity.class));
        type(change, R.id.now_password, "123456");
        type(change, R.id.new_password, "anna2024");
        assertEquals(context.getString(R.string.passwords_null), tipAfter(change, R.id.submit));
        type(change, R.id.confirm_password, "anna");
        // A wrong current password is reported before the short confirmation "anna" fails the form
        // check.
        type(change, R.id.now_password, "12345");
        assertEquals(context.getString(R.string.network_error_wrong_password), tipAfter(change, R.id.submit));
        type(change, R.id.now_password, "123456");
        assertEquals(context.getString(R.string.password_form_error), tipAfter(change, R.id.submit));
        type(change, R.id.confirm_password, "anna2025");
        assertEquals(context.getString(R.string.two_passwords_not_match), tipAfter(change, R.id.submit));

        // Changed meanwhile on another device: the stored password no longer is the server's.
        user("99110011").put("password", "other1");
        type(change, R.id.confirm_password, "anna2024");
        assertEquals(context.getString(R.string.network_error_wrong_password), tipAfter(change, R.id.submit));
        // The refused change leaves the server's password as it was.
        assertEquals("other1", user("99110011").getString("password"));
    }

    @Test
    public void signOutFromTheMeTabEndsTheSessionAndRestartsHome() throws Exception {
        signIn("99110011", "123456");
        String token = UserSession.getToken();
        HomeActivity home = openMeTab(R.id.setting);
        // Sign-out first asks for confirmation, and confirm accepts that dialog.
        assertEquals(context.getString(R.string.dialog_tips_sure_to_sign_out), tipAfter(home, R.id.sign_out));
        confirm();

        // The local session is cleared as soon as the dialog is confirmed.
        assertEquals("", UserSession.getToken());
        assertNull(UserSession.getUserInfo());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("stateChange", false));
        // The flags are compared exactly: the restart carries only CLEAR_TASK and NEW_TASK, along
        // with stateChange true.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        // The server revokes the session asynchronously after the local clear, so revocation is
        // waited for instead of asserted at once.
        waitUntil("the session ended", () -> session(token).optBoolean("revoked"));
        assertTrue(openMeTab(R.id.setting).findViewById(R.id.sign_in).isShown());
    }

    /** A lapsed token is refreshed by the next request; the app's listener keeps the new token and user. */
    @Test
    public void aRefreshedTokenAndUserAreStoredByTheAppsListener() throws Exception {
        signIn("99110011", "123456");
        String token = UserSession.getToken();
        // The token is expired on the server and the user's parental flag is set there. Any
        // request that follows, here the area-code list, must go through the token refresh.
        server.expireToken(token);
        user("99110011").put("parentControlUsed", "1");
        PhoneAreaActivity areas = launch(PhoneAreaActivity.class, new Intent(context, PhoneAreaActivity.class));
        RecyclerView list = areas.findViewById(R.id.recycler_view);
        waitUntil("the codes", () -> list.getChildCount() == 3);

        assertNotEquals(token, UserSession.getToken());
        // The session found by the old token is the same as the one found by the new token, so the
        // refresh added a token to the existing session.
        assertEquals(session(token), session(UserSession.getToken()));
        // The refreshed user data was stored: the parental lock now reads as on, and lastUserId is
        // u1001.
        assertTrue(UserSession.isParentalLockOn());
        assertEquals("u1001", Hawk.get("lastUserId"));
    }

    /**
     * Searches the server's sessions for one whose token list, serialised, contains the token in
     * quotes. The quotes stop a token from matching part of a longer one.
     */
    JSONObject session(String token) {
        JSONArray sessions = server.state().optJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            if (sessions.optJSONObject(i).optJSONArray("tokens").toString().contains("\"" + token + "\"")) {
                return sessions.optJSONObject(i);
            }
        }
        // No session holds the token.
        return null;
    }
}
