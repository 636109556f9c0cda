/*
 * Exercises buying against the stub server through the PayTestBase helpers. The first test opens
 * BuyActivity with the extras the player sends, buys a title row and answers the pay page with
 * Pay. It then checks the order, the result handed back to the player, and that v104's play check
 * changes from 2001 to 0. The second test creates a purchase directly through XMediaProductImp and
 * loads its pay URL in PayWebActivity. It then uses the WebView shadow's history to show that back
 * first steps through pages, then closes the activity and leaves the order unpaid.
 */
package com.ralvivo.mobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ralvivo.mobile.activity.me.PayWebActivity;
import com.ralvivo.mobile.activity.vod.BuyActivity;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.requester.XMediaPlayImp;
import com.tellato.xmedia.requester.XMediaProductImp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Renting a title from the player's buy button, and the pay page's own history. */
public class BuyTest extends PayTestBase {

    @Test
    public void rentTitleFromThePlayer() throws Exception {
        signIn("99110011", "123456");
        // Sets the baseline: before buying, the server answers v104's play check with 2001, and
        // the last assertion expects 0 once paid.
        assertEquals(2001, new XMediaPlayImp().playAuth("v104", "vod", "").resultCode);
        // the extras the player's buy button gives
        Intent intent = new Intent(context, BuyActivity.class).putExtra("contentId", "v104").putExtra("type", "vod");
        BuyActivity buy = launch(BuyActivity.class, intent);
        // Waiting for the base plans shows the screen has fetched its products before the
        // additional list is searched.
        waitUntil("the plans", () -> find(buy.findViewById(R.id.recycler_view_base), "Premium") != null);
        buyRow(buy.findViewById(R.id.recycler_view_additional), "The Lost Camel");
        // buyRow leads to an order and then to the pay page. Waiting for that start means the
        // order exists before lastOrder() is read.
        waitUntil("the order", () -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals("v104", lastOrder().getString("contentId"));
        // Holds the newest dialog so that dialogAfter returns the one that appears after paying,
        // not an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        answerPayPage(buy, "Pay");
        Dialog paid = dialogAfter(before);
        assertEquals("Payment successful.", message(paid));
        tap(paid.findViewById(R.id.ok));
        // OK on the success dialog finishes BuyActivity with RESULT_OK and a true PAY_STATE_KEY,
        // the result the player gets back.
        assertTrue(buy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertTrue(shadowOf(buy).getResultIntent().getBooleanExtra(BuyActivity.PAY_STATE_KEY, false));
        assertEquals(0, new XMediaPlayImp().playAuth("v104", "vod", "").resultCode);
    }

    @Test
    public void payPageBackWalksItsHistory() throws Exception {
        signIn("99110011", "123456");
        // The order is created through the requester rather than the screens, only to obtain its
        // pay URL.
        String payUrl = new XMediaProductImp().purchase("p-sport", null, "package", "ralvivo", null).payUrl;
        PayWebActivity page = launch(PayWebActivity.class, new Intent(context, PayWebActivity.class).putExtra("url", payUrl));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        // The page is fetched from the server separately to confirm it is the Sport product's page
        // with its price.
        assertTrue(request(payUrl, "GET").contains("Sport: 5900 MNT"));
        // With two entries in the history, the first back press can go back inside the WebView.
        // After that single step nothing is left to go back to, so the second press finishes the
        // page.
        shadowOf(web).pushEntryToHistory(payUrl);
        shadowOf(web).pushEntryToHistory(payUrl + "/bank"); // the gateway goes on to its next page
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        // goBack is counted exactly once, showing the first key press went to the WebView instead
        // of closing the page.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertEquals("unpaid", lastOrder().getString("status")); // leaving without a tap pays nothing
    }
}
