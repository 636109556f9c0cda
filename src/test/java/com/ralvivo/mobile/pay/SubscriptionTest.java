/*
 * Tests the subscription screen opened from Me for different accounts on the stub server. buy()
 * finds a plan's column in the plan table, taps its Buy cell and returns the dialog that follows.
 * The tests then confirm, answer the pay page through PayTestBase.answerPayPage, and read orders
 * and entitlements back from the server state. Several tests edit the server's products or
 * entitlements before opening the screen, so the screen's first load already sees the change. The
 * cases cover a postpaid bill, prepaid pay-page purchases, Google Play's unpaid answer, a
 * subscription bought another way, and the terms and privacy links.
 */
package com.ralvivo.mobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ralvivo.mobile.activity.me.WebInfoActivity;

import com.ralvivo.mobile.android.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My plan, the plan table, the postpaid bill, buying a plan, paying on the pay page. */
public class SubscriptionTest extends PayTestBase {

    @Test
    public void postpaidUserSeesPlanTableAndPaysBill() throws Exception {
        // This postpaid account has a bill, and its row becomes visible only once the bill has
        // loaded.
        Activity screen = openFromMe("99550055", "112233", R.id.subscribe);
        View bill = screen.findViewById(R.id.pay_bill);
        waitUntil("the bill", bill::isShown);
        List<String> texts = texts(screen.getWindow().getDecorView());
        assertTrue(texts.contains("Basic"));
        assertTrue(texts.contains("Expires on 2030-01-01"));
        // The amount is shown formatted as 9,900 before paying, and as 0 after paying.
        assertEquals("9,900", ((android.widget.TextView) screen.findViewById(R.id.bill_amount)).getText().toString());
        bill.performClick();
        // The bill is paid on the same pay page as purchases. Once paid, the bill row hides.
        answerPayPage(screen, "Pay");
        waitUntil("the bill paid", () -> !bill.isShown());
        assertEquals("0", ((android.widget.TextView) screen.findViewById(R.id.bill_amount)).getText().toString());
    }

    /** Taps the Buy cell of the plan's column in the plan table; returns the dialog that shows. */
    static Dialog buy(Activity screen, String plan) {
        // In the plan table a plan's name and its Buy cell share a parent, so the parent of the
        // name is searched for Buy.
        View form = screen.findViewById(R.id.form_view);
        waitUntil("the plans", () -> find(form, plan) != null);
        // Taken before the tap so that dialogAfter returns the dialog this tap brings up.
        Dialog before = ShadowDialog.getLatestDialog();
        tapText((View) find(form, plan).getParent(), "Buy");
        return dialogAfter(before);
    }

    @Test
    public void buyPlanFailsOnCancelAndSucceedsOnPay() throws Exception {
        Activity screen = openFromMe("99110011", "123456", R.id.subscribe);
        // This account pays by the pay page only, so the price confirmation appears directly and
        // no chooser of methods is shown.
        Dialog agree = buy(screen, "Premium"); // Anna pays by "ralvivo": no Google Play, no chooser
        assertEquals("This package costs 19,900MNT. Pay now?", message(agree));
        tap(agree.findViewById(R.id.ok));
        // OK creates the order and starts the pay page, which answerPayPage then follows.
        waitUntil("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        answerPayPage(screen, "Cancel");
        // Cancel on the pay page ends in a failure tip and no premium entitlement.
        assertEquals("Payment failed.", message(dialogAfter(agree)));
        assertNull(entitlement("u1001", "p-premium"));

        // The failure tip is closed and the same plan bought again; this time the confirmation's
        // OK is tapped straight away.
        Dialog failed = ShadowDialog.getLatestDialog();
        tap(failed.findViewById(R.id.ok));
        tap(buy(screen, "Premium").findViewById(R.id.ok));
        waitUntil("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        answerPayPage(screen, "Pay");
        assertEquals("Payment successful.", message(dialogAfter(failed)));
        assertEquals("ralvivo", entitlement("u1001", "p-premium").getString("paymentMethod"));
    }

    /** A plan that lists Google Play first is still paid the one way Anna pays, by the pay page. */
    @Test
    public void theOnlyWayLeftIsUsedWhereverThePlanListsIt() throws Exception {
        // Product index 1 is taken as Premium. Its two gateways are swapped so the other one is
        // listed first, yet the same pay-page confirmation must appear.
        JSONObject premium = server.state().getJSONArray("products").getJSONObject(1);
        JSONArray gateways = premium.getJSONArray("payGateways");
        premium.put("payGateways", new JSONArray().put(gateways.get(1)).put(gateways.get(0)));
        Activity screen = openFromMe("99110011", "123456", R.id.subscribe);
        assertEquals("This package costs 19,900MNT. Pay now?", message(buy(screen, "Premium")));
    }

    @Test
    public void googlePlayAnswersUnpaid() throws Exception {
        // This account holds no plan, so buy() returns a chooser offering Google Play and Other
        // payment.
        Activity screen = openFromMe("99220022", "654321", R.id.subscribe); // Bold holds no plan
        Dialog chooser = buy(screen, "Premium");
        assertNotNull(find(chooser.getWindow().getDecorView(), "Other payment"));
        tapText(chooser.getWindow().getDecorView(), "Google Play");
        assertEquals("This Google account cannot pay.", message(dialogAfter(chooser)));
        // The Google Play order is created with its pay type but stays unpaid.
        assertEquals("androidmobile-googlepay", lastOrder().getString("payType"));
        assertEquals("unpaid", lastOrder().getString("status"));
        // Checking that order directly gives 3001, and no entitlement follows it.
        assertEquals(3001, com.ralvivo.mobile.presenter.impl.SubscriptionPresenter
                .checkOrder(lastOrder().getString("orderId"), "androidmobile-googlepay").resultCode);
        assertNull(entitlement("u1002", "p-premium"));
    }

    @Test
    public void otherPaymentMethodIsBlockedAndPostpaidGoesOnTheBill() throws Exception {
        // The first entitlement is marked as operator billing before the screen loads, so buying
        // another plan here is blocked with a message.
        server.state().getJSONArray("entitlements").getJSONObject(0).put("paymentMethod", "operator-billing");
        Activity screen = openFromMe("99110011", "123456", R.id.subscribe);
        Dialog blocked = buy(screen, "Premium");
        assertEquals("This subscription was bought another way. Please change it where you bought it.", message(blocked));

        tap(blocked.findViewById(R.id.ok));
        screen = openFromMe("99550055", "112233", R.id.subscribe);
        Dialog agree = buy(screen, "Sport");
        assertEquals("This package costs 5,900MNT, added to your monthly bill. Continue?", message(agree));
        tap(agree.findViewById(R.id.ok));
        // A postpaid purchase makes a billed order without a pay page. Waiting on the product id
        // keeps the test from reading an older last order.
        waitUntil("the order billed", () -> lastOrder().optString("productId").equals("p-sport"));
        assertEquals("billed", lastOrder().getString("status"));
        assertNull(shadowOf(screen).peekNextStartedActivity()); // no pay page: the bill is paid as one
        // Right after billing, the test expects no p-sport entitlement for u1003.
        assertNull(entitlement("u1003", "p-sport"));
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() throws Exception {
        Activity screen = openFromMe("99110011", "123456", R.id.subscribe);
        // Both links appear with the subscribe tips and are tapped in turn on the same screen.
        waitUntil("the links", () -> screen.findViewById(R.id.subscribe_tips).isShown());
        for (String[] link : new String[][] {{"Terms and conditions", "/pages/terms", "Terms of service"},
                {"Privacy policy", "/pages/privacy", "Privacy policy"}}) {
            tapText(screen.getWindow().getDecorView(), link[0]);
            Activity page = follow(screen);
            assertTrue(page instanceof WebInfoActivity);
            // Each WebInfoActivity is checked for the path it loaded and for the heading in its
            // HTML.
            assertPage(page, link[1], "<h1>" + link[2] + "</h1>");
        }
    }
}
