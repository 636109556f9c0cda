package stubserver;

import static stubserver.ReplacementServer.contains;
import static stubserver.ReplacementServer.each;
import static stubserver.ReplacementServer.fail;
import static stubserver.ReplacementServer.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the user's messages, push token, profile, contacts, signed-in devices and parental
 * lock, computed from the server's state: read flags per user on each
 * message, the user records, and the sessions of each device.
 */
final class MemberRoutes {
    static final int LOCK_OFF = 1037;

    private MemberRoutes() {
    }

    static void register(ReplacementServer s) {
        s.route("sms/list", "ReturnSMSElement", ReplacementServer.Access.LOGIN, call -> messages(s, call));
        s.route("device/externalTokenRecord", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.GUEST,
                call -> recordPushToken(s, call));
        s.route("member/update", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> update(s, call));
        s.route("member/update/phoneOrEmail", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN,
                call -> changeContact(s, call));
        s.route("device/logined/list", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN,
                call -> ok().put("devices", new JSONArray(liveSessions(s, call.user()))));
        s.route("device/logined/delete", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN,
                call -> signOutDevice(s, call));
        s.route("parentControl/change", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            call.user().put("parentControlUsed", "1".equals(call.body().optString("parentControlUsed")) ? "1" : "0");
            return ok().put("userInfo", call.user());
        });
        s.route("member/getParentControlPin", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN,
                call -> sendPin(call.user()));
    }

    /** The messages meant for the user or for everyone, newest first; showType 1 once the user read one. */
    static JSONObject messages(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String userid = call.user().getString("userid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject message : each(s.state.getJSONArray("messages"))) {
            if (ReplacementServer.meantFor(message, userid)) {
                JSONObject view = new JSONObject(message.toString());
                view.put("showType", contains(message.getJSONArray("readBy"), userid) ? 1 : 0);
                out.add(view);
            }
        }
        out.sort((a, b) -> Long.compare(b.optLong("createTime"), a.optLong("createTime")));
        return ok().put("messages", new JSONArray(out));
    }

    /** Keeps the device's push token (one per device), with the user signed in on it, if any. */
    static JSONObject recordPushToken(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String token = call.body().optString("externalToken");
        if (token.isEmpty()) {
            return fail(ReplacementServer.NOT_FOUND, "no push token");
        }
        s.state.getJSONObject("pushTokens").put(call.body().optString("mac"), new JSONObject()
                .put("externalToken", token).put("type", call.body().optString("type"))
                .put("userid", call.user() == null ? "" : call.user().getString("userid")));
        return ok();
    }

    /**
     * Profile (sex, nickName, birthday) or PIN (parentControlPin): the keys sent change. A new PIN
     * needs a code checked for the user's phone.
     */
    static JSONObject update(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        if (call.body().has("parentControlPin") && !AccountRoutes.useCheckedCode(s, call.user().optString("phone"))) {
            return fail(AccountRoutes.WRONG_CODE, "no checked verification code");
        }
        for (String key : new String[] {"sex", "nickName", "birthday", "parentControlPin"}) {
            if (call.body().has(key)) {
                call.user().put(key, call.body().getString(key));
            }
        }
        return ok().put("userInfo", call.user());
    }

    /**
     * The new phone (with its area code) or the new e-mail, once a code for it is checked, unless
     * another user holds it.
     */
    static JSONObject changeContact(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String phone = call.body().optString("phone");
        String email = call.body().optString("email");
        String key = phone.isEmpty() ? "email" : "phone";
        String value = phone.isEmpty() ? email : phone;
        if (value.isEmpty()) {
            return fail(ReplacementServer.NOT_FOUND, "no phone or e-mail");
        }
        for (JSONObject other : each(s.state.getJSONArray("users"))) {
            if (other != call.user() && value.equalsIgnoreCase(other.optString(key))) {
                return fail(AccountRoutes.ACCOUNT_EXISTS, key + " already exists");
            }
        }
        if (!AccountRoutes.useCheckedCode(s, value)) {
            return fail(AccountRoutes.WRONG_CODE, "no checked verification code");
        }
        call.user().put(key, value);
        if (!phone.isEmpty()) {
            call.user().put("phoneAreaCode", call.body().optString("phoneAreaCode"));
        }
        return ok().put("userInfo", call.user());
    }

    /** The user's sessions that are not signed out: one a device. */
    static List<JSONObject> liveSessions(ReplacementServer s, JSONObject user) throws JSONException {
        List<JSONObject> live = new ArrayList<>();
        for (JSONObject session : each(s.state.getJSONArray("sessions"))) {
            if (session.getString("userid").equals(user.getString("userid")) && !session.optBoolean("revoked")) {
                live.add(session);
            }
        }
        return live;
    }

    /** Signs out the user's device body terminalId: its tokens then answer 6002. */
    static JSONObject signOutDevice(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        for (JSONObject session : liveSessions(s, call.user())) {
            if (session.getString("terminalId").equals(call.body().optString("terminalId"))) {
                session.put("revoked", true);
                return ok();
            }
        }
        return fail(ReplacementServer.NOT_FOUND, "no device " + call.body().optString("terminalId"));
    }

    /** Texts the PIN to the user's phone (written to the log) while the lock is on. */
    static JSONObject sendPin(JSONObject user) throws JSONException {
        if (!"1".equals(user.optString("parentControlUsed"))) {
            return fail(LOCK_OFF, "parental lock is off");
        }
        System.out.println("parental PIN texted to " + user.optString("phone") + ": " + user.getString("parentControlPin"));
        return ok();
    }
}
