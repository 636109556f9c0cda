package stubserver;

import static stubserver.ReplacementServer.DEFAULT_REPLY;
import static stubserver.ReplacementServer.NOT_FOUND;
import static stubserver.ReplacementServer.contains;
import static stubserver.ReplacementServer.each;
import static stubserver.ReplacementServer.fail;
import static stubserver.ReplacementServer.lookup;
import static stubserver.ReplacementServer.ok;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;

/**
 * Plans, purchases and redeem codes: the plans on sale ("products", their "features"), what each
 * user holds ("entitlements"), orders ("orders": unpaid, billed to a postpaid user, paid or failed),
 * and redeem codes ("redeemCodes": uses, expiry, and the plan or the contents each grants). Only
 * two things grant a product: an order paid on the pay page (GET /pay/<order or bill>, this
 * server's stand-in for the payment gateway, paid when the user taps its Pay button), and a redeem
 * code. Google Play orders stay unpaid: Play can't be asked here.
 */
final class PayRoutes {
    static final String GOOGLE_PAY = "androidmobile-googlepay";
    /** {gateway}/check: not paid yet, or the payment failed. */
    static final int PAY_PENDING = 3001;
    static final int PAY_FAILED = 3002;
    /** A signed request whose sign is not the MD5 the app makes with its platform id. */
    static final int SIGN_INVALID = 4003;
    /** Redeem codes: unknown, used up, expired, not for that content, already redeemed by the user. */
    static final int CODE_UNKNOWN = 1039;
    static final int CODE_USED_UP = 1040;
    static final int CODE_EXPIRED = 1041;
    static final int CODE_WRONG_CONTENT = 1042;
    static final int CODE_REDEEMED = 1055;
    private static final long DAY = 86400000L;

    private PayRoutes() {
    }

    static void register(ReplacementServer s) {
        ReplacementServer.Access guest = ReplacementServer.Access.GUEST;
        ReplacementServer.Access login = ReplacementServer.Access.LOGIN;
        s.route("product/subcriptions", DEFAULT_REPLY, guest, call -> !signed(s, call.body()) ? fail(SIGN_INVALID, "bad sign")
                : ok().put("products", onSale(s, call.user(), true)));
        s.route("product/list", DEFAULT_REPLY, guest, call -> ok().put("products", onSale(s, call.user(), false)));
        s.route("product/feature/list", DEFAULT_REPLY, guest, call -> ok().put("features", s.state.getJSONArray("features")));
        s.route("product/current/subscribe", DEFAULT_REPLY, login, call -> ok().put("products", held(s, call.user())));
        s.route("content/product/list", DEFAULT_REPLY, login, call -> ok().put("products", held(s, call.user())));
        s.route("product/postpaid/bill", DEFAULT_REPLY, login, call -> !signed(s, call.body()) ? fail(SIGN_INVALID, "bad sign")
                : bill(s, call));
        s.route("product/purchase", DEFAULT_REPLY, login, call -> purchase(s, call));
        s.route("ralvivo/check", DEFAULT_REPLY, login, call -> check(s, call, "ralvivo"));
        s.route("googlepay/check", DEFAULT_REPLY, login, call -> check(s, call, GOOGLE_PAY));
        s.route("product/order", DEFAULT_REPLY, login, call -> orders(s, call));
        s.route("member/redemption/check", DEFAULT_REPLY, login, call -> checkCode(s, call));
        s.route("member/redemption", DEFAULT_REPLY, login, call -> redeem(s, call));
    }

    /**
     * doPostWithSign: "sign" is the MD5 (lower-case hex) of the body's other keys sorted, joined
     * as k=v with '&', followed by the platform id the app signs with.
     */
    static boolean signed(ReplacementServer s, JSONObject body) throws JSONException {
        List<String> keys = new ArrayList<>();
        body.keys().forEachRemaining(keys::add);
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder canonical = new StringBuilder();
        for (String key : keys) {
            canonical.append(canonical.length() > 0 ? "&" : "").append(key).append('=').append(body.get(key));
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(canonical.append(s.state.getString("platformId"))
                    .toString().getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md5).equals(body.optString("sign"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject product(ReplacementServer s, String productId) throws JSONException {
        return lookup(s.state.getJSONArray("products"), "productId", productId);
    }

    /**
     * The products on sale, each with isBuy (whether the user holds it) and its features named and
     * typed from the catalogue; only the plans (no single contents) when plansOnly.
     */
    static JSONArray onSale(ReplacementServer s, JSONObject user, boolean plansOnly) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject product : each(s.state.getJSONArray("products"))) {
            if (plansOnly && "vod".equals(product.getString("productType"))) {
                continue;
            }
            JSONObject view = new JSONObject(product.toString()).put("isBuy", s.entitled(user, product.getString("productId")) ? "Y" : "N");
            for (int i = 0; view.has("features") && i < view.getJSONArray("features").length(); i++) {
                JSONObject feature = view.getJSONArray("features").getJSONObject(i);
                for (JSONObject known : each(s.state.getJSONArray("features"))) {
                    if (known.getString("featureId").equals(feature.getString("featureId"))) {
                        feature.put("featureName", known.getString("featureName")).put("featureType", known.getString("featureType"));
                    }
                }
            }
            out.put(view);
        }
        return out;
    }

    /** The plans the user holds now, base plans before additional ones, the highest grade first. */
    static JSONArray held(ReplacementServer s, JSONObject user) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject right : each(s.state.getJSONArray("entitlements"))) {
            JSONObject product = product(s, right.getString("productId"));
            if (product != null && !"vod".equals(product.getString("productType"))
                    && right.getString("userid").equals(user.getString("userid")) && s.entitled(user, right.getString("productId"))) {
                JSONObject view = new JSONObject(product.toString()).put("isBuy", "Y");
                for (String key : new String[] {"effectiveTime", "expiredTime", "isPermanent", "paymentMethod"}) {
                    view.put(key, right.optString(key));
                }
                found.add(view);
            }
        }
        found.sort((a, b) -> rank(b) - rank(a));
        return new JSONArray(found);
    }

    private static int rank(JSONObject plan) {
        return ("base".equals(plan.optString("productType")) ? 100 : 0) + Integer.parseInt(plan.optString("grade", "0"));
    }

    /** A postpaid user's open bill: the orders billed and not paid yet, paid together on one pay page. */
    static JSONObject bill(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        if (!"postpaid".equals(call.user().optString("payPlan"))) {
            return fail(NOT_FOUND, "no postpaid plan");
        }
        double amount = 0;
        for (JSONObject order : billed(s, call.user().getString("userid"))) {
            amount += order.getDouble("price");
        }
        return ok().put("billInfo", new JSONObject().put("paymentAmount", amount)
                .put("payUrl", amount > 0 ? BrowseRoutes.link(call, "/pay/bill-" + call.user().getString("userid")) : "")
                .put("description", "Orders billed this month"));
    }

    static List<JSONObject> billed(ReplacementServer s, String userid) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : each(s.state.getJSONArray("orders"))) {
            if (order.getString("userid").equals(userid) && "billed".equals(order.getString("status"))) {
                found.add(order);
            }
        }
        return found;
    }

    /**
     * An order of body productId through body payType, for a plan ("package") or the content of
     * body contentId. A postpaid user's order goes onto the bill; any other waits for its gateway:
     * the pay page for "ralvivo", Google Play (never reached here) for Google.
     */
    static JSONObject purchase(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        JSONObject body = call.body();
        JSONObject product = product(s, body.optString("productId"));
        if (product == null) {
            return fail(NOT_FOUND, "no product " + body.optString("productId"));
        }
        boolean offered = false;
        for (JSONObject gateway : each(product.getJSONArray("payGateways"))) {
            offered |= gateway.getString("gatewayCode").equals(body.optString("payType"));
        }
        if (!offered) {
            return fail(NOT_FOUND, product.getString("productId") + " is not sold through " + body.optString("payType"));
        }
        boolean postpaid = "postpaid".equals(call.user().optString("payPlan"));
        JSONArray orders = s.state.getJSONArray("orders");
        String orderId = "o" + (5001 + orders.length());
        orders.put(new JSONObject().put("orderId", orderId).put("userid", call.user().getString("userid"))
                .put("productId", product.getString("productId")).put("type", body.optString("type"))
                .put("contentId", body.optString("contentId")).put("payType", body.optString("payType"))
                .put("status", postpaid ? "billed" : "unpaid").put("price", product.get("price"))
                .put("currency", product.getString("currency")).put("createTime", String.valueOf(System.currentTimeMillis())));
        boolean page = !postpaid && "ralvivo".equals(body.optString("payType"));
        return ok().put("orderId", orderId).put("payUrl", page ? BrowseRoutes.link(call, "/pay/" + orderId) : "");
    }

    /** The user's order through the gateway: 0 paid, 3001 not yet (unpaid or billed), 3002 failed. */
    static JSONObject check(ReplacementServer s, ReplacementServer.Call call, String gateway) throws JSONException {
        JSONObject order = order(s, call.body().optString("orderId"));
        if (order == null || !order.getString("userid").equals(call.user().getString("userid"))
                || !order.getString("payType").equals(gateway)) {
            return fail(NOT_FOUND, "no " + gateway + " order " + call.body().optString("orderId"));
        }
        switch (order.getString("status")) {
            case "paid":
                return ok();
            case "failed":
                return fail(PAY_FAILED, "payment failed");
            default:
                return fail(PAY_PENDING, "not paid yet");
        }
    }

    static JSONObject order(ReplacementServer s, String orderId) throws JSONException {
        return lookup(s.state.getJSONArray("orders"), "orderId", orderId);
    }

    /**
     * The user's paid orders of body productType, by the product's own type whatever the order
     * was sent with: "package" for plans, any other for single contents (with the content's
     * detail when it is a title of the data).
     */
    static JSONObject orders(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        boolean packages = "package".equals(call.body().optString("productType"));
        JSONArray out = new JSONArray();
        for (JSONObject order : each(s.state.getJSONArray("orders"))) {
            JSONObject product = product(s, order.getString("productId"));
            if (order.getString("userid").equals(call.user().getString("userid")) && "paid".equals(order.getString("status"))
                    && packages != "vod".equals(product.getString("productType"))) {
                JSONObject view = new JSONObject(order.toString()).put("productName", product.getString("productName"))
                        .put("productType", product.getString("productType")).put("poster", product.getString("poster"))
                        .put("isPermanent", "N");
                JSONObject content = packages ? null : LibraryRoutes.content(s, call.user(), order.optString("contentId"));
                out.put(content == null ? view : view.put("contentInfo", content.put("title", content.getString("name"))));
            }
        }
        return ok().put("orders", out);
    }

    /**
     * Grants the product to the user for days more, from now or from the end of what the user
     * holds, and says how it was paid. Returns the stretch granted (effectiveTime, expiredTime).
     */
    static JSONObject grant(ReplacementServer s, String userid, String productId, int days, String paymentMethod)
            throws JSONException {
        long now = System.currentTimeMillis();
        JSONObject right = null;
        for (JSONObject held : each(s.state.getJSONArray("entitlements"))) {
            if (held.getString("userid").equals(userid) && held.getString("productId").equals(productId)) {
                right = held;
            }
        }
        if (right == null) {
            right = new JSONObject().put("userid", userid).put("productId", productId).put("isPermanent", "N");
            s.state.getJSONArray("entitlements").put(right);
        }
        long from = Math.max(now, Long.parseLong(right.optString("expiredTime", "0")));
        if (from == now) {
            right.put("effectiveTime", String.valueOf(now));
        }
        right.put("expiredTime", String.valueOf(from + days * DAY)).put("paymentMethod", paymentMethod);
        return new JSONObject().put("effectiveTime", String.valueOf(from)).put("expiredTime", right.getString("expiredTime"));
    }

    /** Marks an unpaid or billed order paid and grants its product for the product's days. */
    static void pay(ReplacementServer s, JSONObject order) throws JSONException {
        JSONObject granted = grant(s, order.getString("userid"), order.getString("productId"),
                product(s, order.getString("productId")).getInt("days"), order.getString("payType"));
        order.put("status", "paid").put("effectiveTime", granted.getString("effectiveTime"))
                .put("expiredTime", granted.getString("expiredTime"));
    }

    // ---- redeem codes --------------------------------------------------------------------------

    static JSONObject code(ReplacementServer s, String ticket) throws JSONException {
        return lookup(s.state.getJSONArray("redeemCodes"), "ticket", ticket);
    }

    /** Why the user may not redeem the code (a reply), or null when the user may. */
    static JSONObject refusal(JSONObject code, JSONObject user) throws JSONException {
        if (code == null) {
            return fail(CODE_UNKNOWN, "no such code");
        } else if (contains(code.getJSONArray("usedBy"), user.getString("userid"))) {
            return fail(CODE_REDEEMED, "you have redeemed this code");
        } else if (Long.parseLong(code.getString("expiredTime")) < System.currentTimeMillis()) {
            return fail(CODE_EXPIRED, "the code has expired");
        } else if (code.getJSONArray("usedBy").length() >= code.getInt("uses")) {
            return fail(CODE_USED_UP, "the code is used up");
        }
        return null;
    }

    /**
     * A code for one of several contents lists them; a code for a plan says "1" when it changes
     * the user's current plan (another plan is held now), else "0".
     */
    static JSONObject checkCode(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        JSONObject code = code(s, call.body().optString("ticket"));
        JSONObject refusal = refusal(code, call.user());
        if (refusal != null) {
            return refusal;
        }
        if (code.has("contentIds")) {
            JSONArray contents = new JSONArray();
            for (int i = 0; i < code.getJSONArray("contentIds").length(); i++) {
                JSONObject content = LibraryRoutes.content(s, call.user(), code.getJSONArray("contentIds").getString(i));
                contents.put(content.put("title", content.getString("name")));
            }
            return ok().put("contents", contents).put("result", "0");
        }
        JSONObject product = product(s, code.getString("productId"));
        boolean change = false;
        for (JSONObject held : each(held(s, call.user()))) {
            change |= "base".equals(product.getString("productType")) && "base".equals(held.getString("productType"))
                    && !held.getString("productId").equals(product.getString("productId"));
        }
        return ok().put("result", change ? "1" : "0");
    }

    /** Redeems the code: its plan, or the product of the chosen content (body contentId) of its list. */
    static JSONObject redeem(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        JSONObject code = code(s, call.body().optString("ticket"));
        JSONObject refusal = refusal(code, call.user());
        if (refusal != null) {
            return refusal;
        }
        String productId = code.optString("productId");
        String contentId = call.body().optString("contentId");
        if (code.has("contentIds")) {
            JSONObject content = contains(code.getJSONArray("contentIds"), contentId) ? LibraryRoutes.content(s, call.user(), contentId) : null;
            if (content == null) {
                return fail(CODE_WRONG_CONTENT, "the code is not for content " + contentId);
            }
            productId = content.getString("productId");
        }
        grant(s, call.user().getString("userid"), productId, code.getInt("days"), "redeem");
        code.getJSONArray("usedBy").put(call.user().getString("userid"));
        return ok();
    }

    // ---- the pay page --------------------------------------------------------------------------

    /**
     * GET /pay/<order or bill-userid>: the gateway's page, with Pay and Cancel buttons; each posts
     * its answer (POST /pay/<id>/paid or /cancel) and then calls the app's Android.backToApp().
     * Only those posts change the order; an order that is no longer open answers 409.
     */
    static void page(ReplacementServer s, HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/pay/".length()).split("/");
        boolean post = "POST".equals(exchange.getRequestMethod());
        int status = 200;
        String reply;
        synchronized (s) {
            try {
                List<JSONObject> orders = new ArrayList<>();
                if (parts[0].startsWith("bill-")) {
                    orders = billed(s, parts[0].substring(5));
                } else if (order(s, parts[0]) != null && "unpaid".equals(order(s, parts[0]).getString("status"))) {
                    orders.add(order(s, parts[0]));
                }
                if (orders.isEmpty()) {
                    status = 409;
                    reply = "Nothing to pay.";
                } else if (post && parts.length == 2 && parts[1].equals("paid")) {
                    for (JSONObject order : orders) {
                        pay(s, order);
                    }
                    reply = "Paid.";
                } else if (post && parts.length == 2 && parts[1].equals("cancel") && !parts[0].startsWith("bill-")) {
                    orders.get(0).put("status", "failed");
                    reply = "Cancelled.";
                } else if (post || parts.length != 1) {
                    status = 404;
                    reply = "";
                } else {
                    reply = payPage(s, parts[0], orders);
                }
            } catch (JSONException e) {
                status = 500;
                reply = e.getMessage();
            }
        }
        ReplacementServer.send(exchange, status, "text/html; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String payPage(ReplacementServer s, String id, List<JSONObject> orders) throws JSONException {
        StringBuilder items = new StringBuilder();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject order : orders) {
            items.append("<li>").append(product(s, order.getString("productId")).getString("productName")).append(": ")
                    .append(order.get("price")).append(' ').append(order.getString("currency")).append("</li>");
            total = total.add(new BigDecimal(order.get("price").toString()));
        }
        String cancel = id.startsWith("bill-") ? "" : "<button onclick=\"answer('/pay/" + id + "/cancel')\">Cancel</button>";
        return "<html><head><title>Payment</title><script>function answer(path){var r=new XMLHttpRequest();"
                + "r.open('POST',path,false);r.send();Android.backToApp();}</script></head><body><h1>Payment</h1><ul>" + items
                + "</ul><p>Total: " + total.toPlainString() + " " + orders.get(0).getString("currency") + "</p>"
                + "<button onclick=\"answer('/pay/" + id + "/paid')\">Pay</button>" + cancel + "</body></html>";
    }
}
