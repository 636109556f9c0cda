package stubserver;

import static stubserver.ReplacementServer.DEFAULT_REPLY;
import static stubserver.ReplacementServer.NO_USER;
import static stubserver.ReplacementServer.WRONG_PASSWORD;
import static stubserver.ReplacementServer.contains;
import static stubserver.ReplacementServer.each;
import static stubserver.ReplacementServer.fail;
import static stubserver.ReplacementServer.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * The account paths: verification codes, registering, resetting and changing the password,
 * signing out, the user's record and the phone area codes. A code is made up when asked for,
 * kept in the state under "verificationCodes" by phone number or e-mail address, and written to
 * the log; a checked code lets that account register or reset its password once.
 */
final class AccountRoutes {
    static final int ACCOUNT_EXISTS = 1000;
    static final int WRONG_CODE = 1021;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(ReplacementServer s) {
        s.route("generate/verificationCode", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> sendCode(s, call.body()));
        s.route("checkCode", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> checkCode(s, call.body()));
        s.route("auth/register", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> registerUser(s, call));
        s.route("auth/password", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> resetPassword(s, call.body()));
        s.route("auth/logout", DEFAULT_REPLY, ReplacementServer.Access.ANY_TOKEN, call -> logout(s, call));
        s.route("member/info", DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> ok().put("userInfo", call.user()));
        s.route("member/update/password", DEFAULT_REPLY, ReplacementServer.Access.LOGIN, AccountRoutes::changePassword);
        s.route("phoneAreaCode/list", DEFAULT_REPLY, ReplacementServer.Access.GUEST,
                call -> ok().put("areas", s.state.getJSONArray("phoneAreas")));
    }

    /** The user whose user name, phone number or e-mail address the account is, or null. */
    static JSONObject account(ReplacementServer s, String account) throws JSONException {
        for (JSONObject user : each(s.state.getJSONArray("users"))) {
            if (!account.isEmpty() && (account.equals(user.optString("username"))
                    || account.equals(user.optString("phone")) || account.equalsIgnoreCase(user.optString("email")))) {
                return user;
            }
        }
        return null;
    }

    /** Type 0 is for a new account or contact, type 1 for an existing account. */
    static JSONObject sendCode(ReplacementServer s, JSONObject body) throws JSONException {
        String account = body.optString("phone").isEmpty() ? body.optString("email") : body.optString("phone");
        if (account.isEmpty() || body.optInt("type") == 1 && account(s, account) == null) {
            return fail(NO_USER, "no account " + account);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.state.getJSONObject("verificationCodes").put(account, new JSONObject().put("code", code).put("checked", false));
        System.out.println("verification code for " + account + ": " + code);
        return ok();
    }

    static JSONObject checkCode(ReplacementServer s, JSONObject body) throws JSONException {
        JSONObject sent = s.state.getJSONObject("verificationCodes").optJSONObject(body.optString("account"));
        if (sent == null || !sent.getString("code").equals(body.optString("code"))) {
            return fail(WRONG_CODE, "wrong verification code");
        }
        sent.put("checked", true);
        return ok();
    }

    /** Whether the account's code was checked; a checked code is used up. */
    static boolean useCheckedCode(ReplacementServer s, String account) throws JSONException {
        JSONObject codes = s.state.getJSONObject("verificationCodes");
        if (codes.optJSONObject(account) == null || !codes.getJSONObject(account).getBoolean("checked")) {
            return false;
        }
        codes.remove(account);
        return true;
    }

    /** A new user of the checked phone number or e-mail address, signed in at once on this device. */
    static JSONObject registerUser(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        JSONObject body = call.body();
        String phone = body.optString("phone");
        String email = body.optString("email");
        if (account(s, phone) != null || account(s, email) != null) {
            return fail(ACCOUNT_EXISTS, "account exists");
        }
        if (!useCheckedCode(s, phone.isEmpty() ? email : phone)) {
            return fail(WRONG_CODE, "no checked verification code");
        }
        String number = String.valueOf(1001 + s.state.getJSONArray("users").length());
        s.state.getJSONArray("users").put(new JSONObject().put("userid", "u" + number).put("ralvivoId", "RV" + number)
                .put("memberId", number).put("username", body.optString("username")).put("phone", phone)
                .put("phoneAreaName", body.optString("areaName")).put("email", email)
                .put("password", body.optString("password")).put("registerType", "2").put("vip", "0")
                .put("isSmsVerified", phone.isEmpty() ? 0 : 1));
        return s.login(call);
    }

    /** A forgotten password replaced, once the account's code is checked. */
    static JSONObject resetPassword(ReplacementServer s, JSONObject body) throws JSONException {
        JSONObject user = account(s, body.optString("account"));
        if (user == null) {
            return fail(NO_USER, "unknown user");
        }
        if (!useCheckedCode(s, body.optString("account"))) {
            return fail(WRONG_CODE, "no checked verification code");
        }
        user.put("password", body.optString("password"));
        return ok();
    }

    static JSONObject changePassword(ReplacementServer.Call call) throws JSONException {
        if (!call.user().getString("password").equals(call.body().optString("oldPassword"))) {
            return fail(WRONG_PASSWORD, "wrong password");
        }
        call.user().put("password", call.body().optString("newPassword"));
        return ok();
    }

    /**
     * Ends the token's session and every session of the device: the app forgets its token as soon
     * as it asks, so the request may come without one.
     */
    static JSONObject logout(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String mac = call.body().optString("mac");
        for (JSONObject session : each(s.state.getJSONArray("sessions"))) {
            if (contains(session.getJSONArray("tokens"), call.token()) || !mac.isEmpty() && mac.equals(session.optString("mac"))) {
                session.put("revoked", true);
            }
        }
        JSONArray plays = s.state.getJSONArray("plays");
        for (int i = plays.length() - 1; i >= 0; i--) {
            if (!mac.isEmpty() && mac.equals(plays.getJSONObject(i).optString("mac"))) {
                plays.remove(i);
            }
        }
        return ok();
    }
}
