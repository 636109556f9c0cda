package com.ralvivo.mobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;

import org.junit.Test;

/** K7: the package and title orders, the titles' total, and a title's row opening it. */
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
}
