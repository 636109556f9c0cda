package com.ralvivo.mobile.member;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.android.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Reaching the screens of the Me tab as a user does, and reading the tips they show. */
abstract class MemberTestBase extends AppTestBase {

    /** Starts the app and opens Me, then Account (signed in); returns AccountActivity. */
    Activity openAccount() {
        HomeActivity home = launch(HomeActivity.class, new Intent(context, HomeActivity.class));
        shadowOf(home).getNextStartedActivity(); // the splash screen over it
        ViewGroup tabs = home.findViewById(R.id.navigation_bar);
        waitUntil("tabs", () -> tabs.getChildCount() > 0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            if ("Me".contentEquals(((TextView) tab.getChildAt(1)).getText())) {
                tab.performClick();
            }
        }
        waitUntil("Me tab", () -> home.findViewById(R.id.account) != null && home.findViewById(R.id.account).isShown());
        return tap(home, R.id.account);
    }

    /** Taps the view, and lets the main looper run (the bound clicks take one tap a frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity on, int viewId) {
        click(on.findViewById(viewId));
    }

    /** Taps the view and returns the activity that the tap started, launched. */
    static Activity tap(Activity on, int viewId) {
        click(on, viewId);
        Activity next = follow(on);
        assertNotNull(next);
        return next;
    }

    /** Types the digits into a PinView's four boxes, the others left empty. */
    static void typePin(View pinView, String pin) {
        for (int i = 0; i < 4; i++) {
            ((EditText) ((ViewGroup) pinView).getChildAt(i)).setText(i < pin.length() ? pin.substring(i, i + 1) : "");
        }
    }

    /** Whether Anna (u1001) has read the message, by the server's state. */
    boolean read(String messageId) {
        try {
            for (int i = 0; i < server.state().getJSONArray("messages").length(); i++) {
                JSONObject message = server.state().getJSONArray("messages").getJSONObject(i);
                if (message.getString("id").equals(messageId)) {
                    return message.getJSONArray("readBy").toString().contains("u1001");
                }
            }
            return false;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's record in the server's state. */
    JSONObject user(String userid) throws JSONException {
        for (int i = 0; i < server.state().getJSONArray("users").length(); i++) {
            if (server.state().getJSONArray("users").getJSONObject(i).getString("userid").equals(userid)) {
                return server.state().getJSONArray("users").getJSONObject(i);
            }
        }
        return null;
    }

    /** The verification code the server sent to a phone number or e-mail address. */
    String sentCode(String account) throws JSONException {
        return server.state().getJSONObject("verificationCodes").getJSONObject(account).getString("code");
    }

    /** The message of the dialog shown last, or "" when none shows. */
    static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = dialog.findViewById(R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
