/*
 * Tests, under Robolectric, the account screens reached from Me, then account. They cover editing
 * the profile, changing the e-mail or phone with a verification code, and signing out another
 * device. Every test signs in as 99110011, which is record u1001. Each change is checked on
 * screen, in the fake server's record through user(), and where it applies in UserSession. The
 * phone tests also run the area-code picker as a started-for-result screen and hand its result
 * back by hand.
 */
package com.ralvivo.mobile.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.me.ChangeEmailPhoneActivity;
import com.ralvivo.mobile.activity.me.PhoneAreaActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The profile (member/update), the phone or e-mail (member/update/phoneOrEmail), the signed-in devices. */
public class ProfileTest extends AppTestBase {

    @Test
    public void theProfileIsSavedAndShowsAgainAfterARestart() throws Exception {
        signIn("99110011", "123456");
        Activity edit = open(openFromMe(R.id.account), R.id.edit);
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(List.of(
                "u1001", "Anna", "Female", "1990-04-12", "anna@mail.example", "99110011")));
        ((Spinner) edit.findViewById(R.id.spinner)).setSelection(0);
        type(edit, R.id.nick_name, "Annie");
        tap(edit, R.id.birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May and the field should read 1991-05-17.
        picker.updateDate(1991, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView birth = edit.findViewById(R.id.birth);
        waitUntil("date picked", () -> "1991-05-17".contentEquals(birth.getText()));
        tap(edit, R.id.submit);
        // The edit screen finishing is taken as the sign that the save succeeded.
        waitUntil("saved", edit::isFinishing);
        JSONObject anna = user("u1001");
        assertEquals(List.of("1", "Annie", "1991-05-17"),
                List.of(anna.getString("sex"), anna.getString("nickName"), anna.getString("birthday")));

        // The edit screen is opened again from Me, to show that the new values come back.
        Activity again = open(openFromMe(R.id.account), R.id.edit);
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(List.of("Annie", "Male", "1991-05-17")));
    }

    /**
     * Signs in and opens the change screen from the profile edit screen. field is either
     * R.id.email or R.id.phone.
     */
    private ChangeEmailPhoneActivity changeContact(int field) {
        signIn("99110011", "123456");
        return (ChangeEmailPhoneActivity) open(open(openFromMe(R.id.account), R.id.edit), field);
    }

    private static void enter(Activity screen, String contact, String code) {
        type(screen, R.id.username, contact);
        type(screen, R.id.verify_code, code);
    }

    @Test
    public void anEmailIsChangedWithACheckedCode() throws Exception {
        ChangeEmailPhoneActivity screen = changeContact(R.id.email);
        enter(screen, "anna.b@mail.example", "");
        tap(screen, R.id.obtain_verify_code);
        TextView countdown = screen.findViewById(R.id.obtain_verify_code);
        // After a code is sent, the request button turns into a countdown that starts at 60s.
        waitUntil("code sent", () -> "60s".contentEquals(countdown.getText()));
        assertEquals(context.getString(R.string.me_verify_email_success_msg), tip());
        enter(screen, "anna.b@mail.example", sentCode("anna.b@mail.example"));
        tap(screen, R.id.submit);
        waitUntil("changed", screen::isFinishing);
        assertEquals("anna.b@mail.example", user("u1001").getString("email"));
        assertEquals("anna.b@mail.example", UserSession.getUserInfo().email);
    }

    @Test
    public void theContactChecksGoInTheCodesOrder() throws Exception {
        ChangeEmailPhoneActivity screen = changeContact(R.id.email);
        // Each row holds the address, the code, and the expected tip, in the order the checks
        // fire: empty address, malformed address, then missing code.
        String[][] cases = {
                {"", "", context.getString(R.string.email_cannot_empty)},
                {"anna.b", "", context.getString(R.string.email_form_error)},
                {"anna.b@mail.example", "", context.getString(R.string.verification_code_can_not_empty)}};
        for (int i = 0; i < cases.length; i++) {
            enter(screen, cases[i][0], cases[i][1]);
            tap(screen, R.id.submit);
            assertEquals(cases[i][2], tip());
            if (i < 2) { // asking for a code checks the address the same way
                tap(screen, R.id.obtain_verify_code);
                assertEquals(cases[i][2], tip());
            }
        }
        // A well-formed address with a wrong code reaches the server, which refuses it with code
        // 1021. The stored e-mail stays the same.
        enter(screen, "anna.b@mail.example", "000000");
        tap(screen, R.id.submit);
        String wrongCode = context.getString(R.string.error_code) + " 1021";
        waitUntil("wrong code refused", () -> wrongCode.equals(tip()));
        assertEquals("anna@mail.example", user("u1001").getString("email"));
    }

    @Test
    public void aNewPhoneIsSavedWithTheAreaCodeChosenOnTheScreen() throws Exception {
        ChangeEmailPhoneActivity screen = changeContact(R.id.phone);
        tap(screen, R.id.area_code);
        // The area picker is started for a result. The test launches it itself with the same
        // intent, then passes its result code and intent back to the change screen.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        PhoneAreaActivity areas = launch(PhoneAreaActivity.class, request.intent);
        RecyclerView list = areas.findViewById(R.id.recycler_view);
        // The picker lists three area codes.
        waitUntil("the codes", () -> list.getChildCount() == 3);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // China, +86
        shadowOf(screen).receiveResult(request.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        enter(screen, "13800138", "");
        tap(screen, R.id.obtain_verify_code);
        enter(screen, "13800138", sentCode("13800138"));
        tap(screen, R.id.submit);
        waitUntil("changed", screen::isFinishing);
        JSONObject anna = user("u1001");
        // The number is stored without its prefix, and the chosen area code is kept in its own
        // field.
        assertEquals(List.of("13800138", "86"), List.of(anna.getString("phone"), anna.getString("phoneAreaCode")));
    }

    @Test
    public void aPhoneInUseAlreadyExists() throws Exception {
        ChangeEmailPhoneActivity screen = changeContact(R.id.phone);
        enter(screen, "99220022", "");
        tap(screen, R.id.obtain_verify_code);
        // A code is still issued for a number already in use, so the test waits for it in the
        // server's data, not for a tip.
        waitUntil("code sent", () -> server.state().optJSONObject("verificationCodes").has("99220022"));
        enter(screen, "99220022", sentCode("99220022"));
        tap(screen, R.id.submit);
        String exists = context.getString(R.string.network_error_mobile_number_already_exist);
        // Only submitting with the code reports the clash, and the phone stays 99110011.
        waitUntil("already exists", () -> exists.equals(tip()));
        assertEquals("99110011", user("u1001").getString("phone"));
    }

    @Test
    public void anotherDeviceIsSignedOutButNotThisOne() throws Exception {
        signIn("99110011", "123456");
        Activity devices = open(openFromMe(R.id.account), R.id.device_manager);
        RecyclerView list = devices.findViewById(R.id.recycler_view);
        // The list shows two devices. The first is the tablet.
        waitUntil("devices", () -> list.getChildCount() == 2);
        View tablet = list.getChildAt(0);
        assertEquals("Anna's tablet", ((TextView) tablet.findViewById(R.id.device_name)).getText().toString());
        // The second row hides its sign-out control, so only the first row can be signed out.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.device_offline).getVisibility());
        tablet.findViewById(R.id.device_offline).performClick();
        // Signing out the tablet removes its row, and the server marks the first session as
        // revoked.
        waitUntil("signed out", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(server.state().getJSONArray("sessions").getJSONObject(0).getBoolean("revoked"));
    }
}
