package com.ralvivo.mobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivo.mobile.activity.vod.BuyActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The package and title orders, the titles' total, and a title's row opening it. */
public class TransactionHistoryTest extends PayTestBase {

    @Test
    public void listsOrdersAndOpensTheTitle() {
        Activity screen = openFromMe("99110011", "123456", R.id.transaction_history);
        View titles = screen.findViewById(R.id.recycler_view_vod);
        waitUntil("the orders", () -> find(titles, "The Lost Camel") != null
                && find(screen.findViewById(R.id.recycler_view_package), "Basic") != null);
        assertNull(find(titles, "Basic"));
        assertEquals("3,500 MNT", ((TextView) screen.findViewById(R.id.total)).getText().toString());
        tapText(titles, "The Lost Camel");
        Activity detail = follow(screen);
        assertTrue(detail instanceof VodDetailActivity);
        assertEquals("v104", detail.getIntent().getStringExtra("contentId"));
    }

    /** A plan bought on a title's rental screen (content type "vod") lists under Packages, not under Videos. */
    @Test
    public void aPlanBoughtOnATitlesRentalScreenIsListedAsAPackage() throws Exception {
        signIn("99110011", "123456");
        Intent rental = new Intent(context, BuyActivity.class).putExtra("contentId", "v104").putExtra("type", "vod");
        BuyActivity buy = launch(BuyActivity.class, rental);
        // Anna pays her plan through the gateway, so once her plan is known the gateway is the only choice (no chooser)
        waitUntil("the current plan", () -> ReflectionHelpers.getField(buy, "currentProduct") != null);
        buyRow(buy.findViewById(R.id.recycler_view_base), "Premium");
        confirm(); // the price, paid on the pay page
        waitUntil("the order", () -> shadowOf(buy).peekNextStartedActivity() != null);
        answerPayPage(buy, "Pay");
        Activity screen = openFromMe(R.id.transaction_history);
        RecyclerView titles = screen.findViewById(R.id.recycler_view_vod);
        waitUntil("the orders", () -> find(titles, "The Lost Camel") != null
                && find(screen.findViewById(R.id.recycler_view_package), "Premium") != null);
        assertEquals(1, titles.getAdapter().getItemCount());
    }
}
