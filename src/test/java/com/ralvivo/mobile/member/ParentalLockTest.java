/*
 * Tests, under Robolectric, the parental lock screens reached from Me, then account. Account
 * 99110011 starts with the lock off and PIN 1234. Account 99220022 starts with the lock on and PIN
 * 0000, so opening the lock asks for the PIN in a dialog first. The tests cover turning the lock
 * on and off, a user with no bound phone, sending a forgotten PIN, and changing the PIN with a
 * verification code. Each change is checked both in UserSession and in record u1001 in the fake
 * server's data. The order of the input checks is pinned down case by case.
 */
package com.ralvivo.mobile.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.me.ForgetPinActivity;
import com.ralvivo.mobile.activity.me.ParentalLockActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The parental lock (parentControl/change), its PIN (member/update) and a forgotten PIN (member/getParentControlPin). */
public class ParentalLockTest extends AppTestBase {

    @Test
    public void theLockTurnsOnAndOff() throws Exception {
        signIn("99110011", "123456");
        Activity lock = open(openFromMe(R.id.account), R.id.parental_lock);
        tap(lock, R.id.parent_lock);
        // The switch only sends the request, so the test polls the session flag before it reads
        // the server record.
        waitUntil("lock on", UserSession::isParentalLockOn);
        assertEquals("1", user("u1001").getString("parentControlUsed"));
        tap(lock, R.id.parent_lock);
        waitUntil("lock off", () -> !UserSession.isParentalLockOn());
        assertEquals("0", user("u1001").getString("parentControlUsed"));

        // Once the lock is off, asking for the PIN must give a tip and send no request.
        Activity forgetPin = open(lock, R.id.forget_pin);
        tap(forgetPin, R.id.obtain_pin);
        assertEquals("no request while the lock is off", context.getString(R.string.parental_lock_is_dis_enable), tip());
    }

    @Test
    public void withTheLockOnThePinIsAskedFirst() {
        signIn("99220022", "654321");
        Activity account = openFromMe(R.id.account);
        tap(account, R.id.parental_lock);
        // With the lock on, tapping shows a tip and a PIN dialog instead of opening the lock
        // screen.
        assertEquals(context.getString(R.string.parental_lock_tips), tip());
        Dialog gate = ShadowDialog.getLatestDialog();
        typePin(gate.findViewById(R.id.pin_code_view), "1111");
        tap(gate.findViewById(R.id.ok));
        // A wrong PIN gives a toast, keeps the dialog open and starts nothing, so the same dialog
        // is reused for the correct PIN.
        assertEquals(context.getString(R.string.pin_code_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(account).getNextStartedActivity());
        typePin(gate.findViewById(R.id.pin_code_view), "0000");
        tap(gate.findViewById(R.id.ok));
        assertTrue(follow(account) instanceof ParentalLockActivity);
    }

    @Test
    public void aUserWithNoPhoneIsToldNoneIsBound() throws Exception {
        // Record u1001's phone is blanked before sign-in, so the session starts without one.
        // Sign-in then has to use the e-mail.
        user("u1001").put("phone", "");
        Hawk.put("login_type", 1); // sign-in opens in its e-mail mode
        signIn("anna@mail.example", "123456");
        Activity account = openFromMe(R.id.account);
        tap(account, R.id.parental_lock);
        assertEquals(context.getString(R.string.user_in_not_bound_to_mobile_number), tip());
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void aForgottenPinIsSentWhileTheLockIsOn() {
        signIn("99220022", "654321");
        Activity account = openFromMe(R.id.account);
        tap(account, R.id.parental_lock);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.forget_pin));
        Activity forgetPin = follow(account);
        assertTrue(forgetPin instanceof ForgetPinActivity);
        // The forgot-PIN screen shows the phone the PIN will be sent to.
        assertTrue(texts(forgetPin.getWindow().getDecorView()).contains("99220022"));
        tap(forgetPin, R.id.obtain_pin);
        String sent = context.getString(R.string.pin_has_send_you_mobile_by_sms);
        waitUntil("PIN sent", () -> sent.equals(tip()));
    }

    /**
     * Signs in as 99110011 and walks account, parental lock, then set new PIN. It returns that
     * last screen.
     */
    private Activity setPin() {
        signIn("99110011", "123456");
        return open(open(openFromMe(R.id.account), R.id.parental_lock), R.id.set_new_pin);
    }

    /**
     * Fills all four fields every time, so no value from an earlier case carries over into the
     * next.
     */
    private static void enter(Activity screen, String now, String first, String second, String code) {
        typePin(screen.findViewById(R.id.now_pin), now);
        typePin(screen.findViewById(R.id.new_pin_first), first);
        typePin(screen.findViewById(R.id.new_pin_second), second);
        type(screen, R.id.verify_code, code);
    }

    @Test
    public void thePinIsChangedWithACheckedCode() throws Exception {
        Activity screen = setPin();
        // The code is left empty because it can only be requested once the PIN fields pass their
        // checks.
        enter(screen, "1234", "5678", "5678", "");
        tap(screen, R.id.obtain_verify_code);
        String sent = context.getString(R.string.me_verify_phone_success_msg);
        waitUntil("code sent", () -> sent.equals(tip()));
        // The fields are entered again, now with the code the fake server issued for 99110011.
        enter(screen, "1234", "5678", "5678", sentCode("99110011"));
        tap(screen, R.id.submit);
        String changed = context.getString(R.string.pin_change_success);
        waitUntil("changed", () -> changed.equals(tip()));
        // The screen finishes only after the success dialog is confirmed.
        confirm();
        assertTrue(screen.isFinishing());
        assertEquals("5678", UserSession.getUserInfo().parentControlPin);
        assertEquals("5678", user("u1001").getString("parentControlPin"));
    }

    @Test
    public void thePinChecksGoInTheCodesOrder() throws Exception {
        Activity screen = setPin();
        // Each row holds the current PIN, the new PIN twice, the code, and the expected tip. Each
        // row fails one step further than the one before, which fixes the order of the checks. The
        // tip is asserted right after the tap, with no waiting, so all five checks happen on the
        // device, including the compare of the current PIN with the stored 1234.
        String[][] cases = {
                {"", "5678", "5678", "1", context.getString(R.string.pin_null)},
                {"1111", "5678", "5678", "1", context.getString(R.string.pin_code_error)},
                {"1234", "", "5678", "1", context.getString(R.string.pin_null)},
                {"1234", "5678", "5679", "1", context.getString(R.string.pin_not_match)},
                {"1234", "5678", "5678", "", context.getString(R.string.verification_code_can_not_empty)}};
        for (String[] c : cases) {
            enter(screen, c[0], c[1], c[2], c[3]);
            tap(screen, R.id.submit);
            assertEquals(c[4], tip());
        }
        // Requesting a code runs the same match check as submit, so unequal new PINs block the
        // request too.
        enter(screen, "1234", "5678", "5679", "");
        tap(screen, R.id.obtain_verify_code);
        assertEquals("no code for unequal PINs", context.getString(R.string.pin_not_match), tip());
        enter(screen, "1234", "5678", "5678", "000000");
        tap(screen, R.id.submit);
        // A server refusal shows the error text, a space, and the server's code, here 1021 for a
        // wrong code.
        String wrongCode = context.getString(R.string.error_code) + " 1021";
        waitUntil("wrong code refused", () -> wrongCode.equals(tip()));
        assertEquals("1234", user("u1001").getString("parentControlPin"));
    }
}
