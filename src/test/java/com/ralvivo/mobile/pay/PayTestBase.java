package com.ralvivo.mobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.PayWebActivity;
import com.ralvivo.mobile.android.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reaching the pay screens from the Me tab, answering their dialogs, and paying on the pay page. */
abstract class PayTestBase extends AppTestBase {

    /** Signs in, starts the app, opens Me and taps the item of the given id; returns the screen it opens. */
    Activity openFromMe(String phone, String password, int item) {
        signIn(phone, password);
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
        waitUntil("Me tab", () -> home.findViewById(item) != null && home.findViewById(item).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        click(home.findViewById(item));
        Activity screen = follow(home);
        assertNotNull(screen);
        return screen;
    }

    /** Waits for a new tip or chooser (after the dialog given; not a loading spinner) and returns it. */
    static Dialog dialogAfter(Dialog before) {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view and lets the main thread turn, as a user's taps come one by one. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the id as a user does (the debouncing listeners take one tap per main-thread turn). */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the id, then waits for the tip it brings and gives its message. */
    static String tipAfter(Activity activity, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity, id);
        return message(dialogAfter(before));
    }

    /** Taps the Buy button of the list row that shows the title. */
    static void buyRow(View list, String title) {
        waitUntil(title, () -> find(list, title) != null);
        View row = find(list, title);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        tapText(row, "Buy");
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Taps the view under root that shows the text (or its list row, when it is in a list). */
    static void tapText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no " + text, found);
        while (found.getParent() instanceof View && !(found.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        click(found);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The pay page that opened: the user taps its button of the given label (Pay or Cancel),
     * which posts the answer the page's script posts, and the script then calls backToApp().
     */
    static void answerPayPage(Activity from, String label) throws Exception {
        PayWebActivity page = (PayWebActivity) follow(from);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        String html = request(url, "GET");
        Matcher button = Pattern.compile("answer\\('([^']+)'\\)\">" + label + "<").matcher(html);
        assertTrue(html, button.find());
        request(new URL(new URL(url), button.group(1)).toString(), "POST");
        ((PayWebActivity.WebAppInterface) shadowOf((WebView) page.findViewById(R.id.web_view))
                .getJavascriptInterface("Android")).backToApp();
        assertTrue(page.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(from); // back where it was opened
    }

    static String request(String url, String method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's record of the user's hold on the product, or null. */
    JSONObject entitlement(String userid, String productId) throws JSONException {
        for (int i = 0; i < server.state().getJSONArray("entitlements").length(); i++) {
            JSONObject right = server.state().getJSONArray("entitlements").getJSONObject(i);
            if (right.getString("userid").equals(userid) && right.getString("productId").equals(productId)
                    && Long.parseLong(right.getString("expiredTime")) > System.currentTimeMillis()) {
                return right;
            }
        }
        return null;
    }

    /** The user's last order in the server's state. */
    JSONObject lastOrder() {
        return server.state().optJSONArray("orders").optJSONObject(server.state().optJSONArray("orders").length() - 1);
    }
}
