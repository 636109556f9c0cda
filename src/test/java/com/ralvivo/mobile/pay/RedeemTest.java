/*
 * Tests the redeem-code screen reached from Me. submit() types a code and returns the text of the
 * tip dialog that follows. Results are checked both by that text and by the server's entitlements,
 * read through PayTestBase.entitlement. confirm() closes a tip before the next submit on the same
 * screen, and openRedeem signs in again whenever the user changes. The cases cover success, an
 * empty code, a postpaid account, a plan change that needs agreement, a code for several titles
 * that opens RedeemChooseActivity, and the server's error messages.
 */
package com.ralvivo.mobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.ralvivo.mobile.activity.me.RedeemChooseActivity;
import com.ralvivo.mobile.android.R;
import com.tellato.xmedia.requester.XMediaPlayImp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Redeeming a code, and each branch of the code's check. */
public class RedeemTest extends PayTestBase {

    /**
     * Signs in with the given account and opens the screen behind Me's redeem_code item.
     */
    Activity openRedeem(String phone, String password) {
        return openFromMe(phone, password, R.id.redeem_code);
    }

    /**
     * tipAfter taps submit and returns the tip's text, so callers compare the whole message.
     */
    static String submit(Activity screen, String code) {
        type(screen, R.id.exchange_code, code);
        return tipAfter(screen, R.id.submit);
    }

    @Test
    public void redeemCodeGrantsItsPlan() throws Exception {
        Activity screen = openRedeem("99110011", "123456");
        assertEquals("Redeemed successfully.", submit(screen, "RV-SPORT-2024"));
        // The entitlement records how it was obtained; "redeem" shows the code granted p-sport,
        // not a purchase.
        assertEquals("redeem", entitlement("u1001", "p-sport").getString("paymentMethod"));
    }

    @Test
    public void emptyCodeAndPostpaidUserAreRefused() throws Exception {
        Activity screen = openRedeem("99110011", "123456");
        // An empty code is refused with a prompt. confirm() closes that tip before the postpaid
        // user signs in.
        assertEquals("Please enter the redemption code.", submit(screen, ""));
        confirm();
        screen = openRedeem("99550055", "112233");
        assertEquals("Postpaid accounts cannot redeem codes.", submit(screen, "RV-SPORT-2024"));
        // With no p-sport entitlement for u1003, the refusal is shown to have come before anything
        // was granted.
        assertNull(entitlement("u1003", "p-sport"));
    }

    @Test
    public void codeThatChangesThePlanAsksToAgree() throws Exception {
        Activity screen = openRedeem("99110011", "123456");
        assertEquals("This code changes your current package. Do you agree?", submit(screen, "RV-PREMIUM-7"));
        // Between the question and OK, nothing is granted yet.
        assertNull(entitlement("u1001", "p-premium"));
        Dialog agree = ShadowDialog.getLatestDialog();
        tap(agree.findViewById(R.id.ok));
        assertEquals("Redeemed successfully.", message(dialogAfter(agree)));
        assertNotNull(entitlement("u1001", "p-premium"));
    }

    @Test
    public void codeForSeveralTitlesLetsTheUserChoose() throws Exception {
        Activity screen = openRedeem("99110011", "123456");
        type(screen, R.id.exchange_code, "RV-FILM-PICK");
        tap(screen, R.id.submit);
        // A code for several titles starts a chooser instead of showing a tip, so the wait is for
        // that start.
        waitUntil("the chooser", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity choose = follow(screen);
        assertTrue(choose instanceof RedeemChooseActivity);
        assertNotNull(find(choose.findViewById(R.id.recycler_view), "Iron Falcon"));
        tapText(choose.findViewById(R.id.recycler_view), "The Lost Camel");
        assertEquals("Redeemed successfully.", tipAfter(choose, R.id.submit));
        // v104's play check now answering 0 shows that the chosen title is the one granted.
        assertEquals(0, new XMediaPlayImp().playAuth("v104", "vod", "").resultCode); // the title plays now
    }

    @Test
    public void serverErrorsShowTheirMessages() throws Exception {
        Activity screen = openRedeem("99110011", "123456");
        // The codes run in order on one screen. The fourth succeeds and the fifth resubmits it, so
        // the last message depends on the fourth having been redeemed; confirm() closes each tip
        // before the next code.
        for (String[] answer : new String[][] {{"RV-NONE", "This redeem code does not exist."},
                {"RV-ONCE", "This redeem code has been used up."}, {"RV-OLD-2023", "This redeem code has expired."},
                {"RV-SPORT-2024", "Redeemed successfully."}, {"RV-SPORT-2024", "You have already used this redeem code."}}) {
            assertEquals(answer[1], submit(screen, answer[0]));
            confirm();
        }
    }
}
