package com.ralvivo.mobile.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.android.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Reaching the account and settings screens from the Me tab, filling them in and reading their tips. */
abstract class AccountTestBase extends AppTestBase {

    /** Starts the app (the splash screen over Home is left aside) and opens the tab of the given name. */
    HomeActivity openTab(String name) {
        HomeActivity home = launch(HomeActivity.class, new Intent(context, HomeActivity.class));
        shadowOf(home).getNextStartedActivity();
        ViewGroup tabs = home.findViewById(R.id.navigation_bar);
        waitUntil("tabs", () -> tabs.getChildCount() > 0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            if (name.contentEquals(((TextView) tab.getChildAt(1)).getText())) {
                tab.performClick();
            }
        }
        waitUntil(name + " tab", () -> home.findViewById(R.id.setting) != null && home.findViewById(R.id.setting).isShown());
        return home;
    }

    /** Taps the view as a user does: the debouncing listeners take one tap per main-thread turn. */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, then waits for the tip that the screen shows and gives its message. */
    static String tipAfter(Activity activity, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity, id);
        waitUntil("a tip", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** The code the server sent to the account, once it is asked for. */
    String sentCode(String account) throws JSONException {
        waitUntil("a code for " + account, () -> server.state().optJSONObject("verificationCodes").has(account));
        return server.state().getJSONObject("verificationCodes").getJSONObject(account).getString("code");
    }

    JSONObject serverUser(String phone) throws JSONException {
        for (int i = 0; i < server.state().getJSONArray("users").length(); i++) {
            JSONObject user = server.state().getJSONArray("users").getJSONObject(i);
            if (phone.equals(user.optString("phone")) || phone.equals(user.optString("email"))) {
                return user;
            }
        }
        return null;
    }
}
