package com.ralvivo.mobile.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.me.PayWebActivity;
import com.ralvivo.mobile.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reaching the pay screens signed in, buying on them, paying on the pay page, and the server's orders. */
abstract class PayTestBase extends AppTestBase {

    /** Signs in, starts the app, opens Me and taps the item of the given id; returns the screen it opens. */
    Activity openFromMe(String phone, String password, int item) {
        signIn(phone, password);
        return openFromMe(item);
    }

    /** Taps the Buy button of the list row that shows the title. */
    static void buyRow(View list, String title) {
        waitUntil(title, () -> find(list, title) != null);
        View row = find(list, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tapText(row, "Buy");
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
