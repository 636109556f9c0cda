package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the video service's back end, which can't be had. It serves the paths the app
 * reaches ({@code POST /v1/<path>}, a JSON object in and out), computing each reply from state held
 * in memory and loaded from stubs/data/server.json (class path "/server.json"). Each reply is
 * written as the fields of the element class the app parses it into: the field names are the
 * keys, the field types the JSON types, Strings are never null, and keys that only the server
 * keeps (passwords, tokens, read flags...) are left out. Tests and the start example run it on
 * 127.0.0.1 with {@link #start()}; the system property {@code ralvivo.server} points the app at
 * {@link #baseUrl()}.
 */
public class ReplacementServer {
    static final int OK = 0;
    static final int NO_USER = 1001;
    static final int WRONG_PASSWORD = 1002;
    static final int NOT_FOUND = 4004;
    static final int TOKEN_MISSING = 6000;
    static final int TOKEN_EXPIRED = 6001;
    static final int TOKEN_INVALID = 6002;
    private static final String ELEMENTS = "com.tellato.xmedia.elements.";
    static final String DEFAULT_REPLY = "ReturnDefaultElement";
    /** The picture host that the data names; this server serves those pictures under /img/. */
    private static final String IMAGE_HOST = "https://img.service.example/";

    /** One request: its body, the token it carries, and that token's user (null for a guest). */
    record Call(JSONObject body, String token, JSONObject user, HttpExchange exchange) {
        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }
    }

    interface Handler {
        JSONObject handle(Call call) throws Exception;
    }

    /**
     * Who may call a path: GUEST without a token (a token sent must be live), LOGIN only with a live
     * token, ANY_TOKEN whatever token is sent (sign-in and refresh, which issue a new one).
     */
    enum Access { GUEST, LOGIN, ANY_TOKEN }

    /** A path's handler, the element class its reply is parsed into, and who may call it. */
    private record Route(String replyClass, Access access, Handler handler) {
    }

    private final Map<String, Route> routes = new HashMap<>();
    final JSONObject state;
    private final Map<String, JSONObject> sessionByToken = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private HttpServer http;

    private ReplacementServer(String images) throws IOException, JSONException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/server.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(IMAGE_HOST, images)
                    .replace(PlayRoutes.MEDIA_HOST, images.replace("/img/", "/media/")));
        }
        for (JSONObject session : each(state.getJSONArray("sessions"))) {
            for (int i = 0; i < session.getJSONArray("tokens").length(); i++) {
                remember(session.getJSONArray("tokens").getString(i), session);
            }
        }
        // One line a path: the reply's element class, and who may call it (answer() replies
        // 6000-6002 itself). Guest paths still see the user of a live token.
        route("startup/animation", DEFAULT_REPLY, Access.GUEST, this::startAnimation);
        route("menu/list", DEFAULT_REPLY, Access.GUEST, this::menuList);
        route("sys/info", DEFAULT_REPLY, Access.GUEST, call -> ok().put("configInfo", BrowseRoutes.config(call, state.getJSONObject("config"))));
        route("ads/query", "ReturnADElement", Access.GUEST, this::queryAd);
        route("channel/list", DEFAULT_REPLY, Access.GUEST, this::channelList);
        route("sms/new/count", "ReturnSMSElement", Access.GUEST, this::unreadCount);
        route("upgrade/versions", "ReturnAppUpgradeElement", Access.GUEST, this::upgradeVersions);
        route("auth/login", DEFAULT_REPLY, Access.ANY_TOKEN, this::login);
        route("member/refresh/token", DEFAULT_REPLY, Access.ANY_TOKEN, this::refreshToken);
        // The paths of each area of the app's jobs, registered by the area's own class:
        PlayRoutes.register(this);
        MemberRoutes.register(this);
        AccountRoutes.register(this);
        BrowseRoutes.register(this);
        LibraryRoutes.register(this);
        LiveRoutes.register(this);
        PayRoutes.register(this);
    }

    public static ReplacementServer start() throws IOException {
        ReplacementServer server;
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        try {
            server = new ReplacementServer("http://127.0.0.1:" + http.getAddress().getPort() + "/img/");
        } catch (JSONException e) {
            throw new IOException("server.json: " + e.getMessage(), e);
        }
        server.http = http;
        server.http.createContext("/", server::serve);
        server.http.createContext("/media/", PlayRoutes::media);
        server.http.createContext("/pages/", exchange -> BrowseRoutes.webPage(server, exchange));
        server.http.createContext("/img/", ReplacementServer::picture);
        server.http.createContext("/pay/", exchange -> PayRoutes.page(server, exchange));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state loaded from server.json, for tests that add or inspect records. */
    public synchronized JSONObject state() {
        return state;
    }

    /** Lets a token lapse: paths then answer 6001 to it, while refresh still accepts it. */
    public synchronized void expireToken(String token) {
        tokenExpiry.put(token, 0L);
    }

    void route(String path, String replyClass, Access access, Handler handler) {
        routes.put(path, new Route(replyClass, access, handler));
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = path.startsWith("/v1/") ? routes.get(path.substring(4)) : null;
        int status = 200;
        byte[] reply = new byte[0];
        if (route == null || !"POST".equals(exchange.getRequestMethod())) {
            status = 404;
        } else {
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                reply = answer(route, raw, exchange).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 400;
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
            }
        }
        send(exchange, status, "application/json; charset=utf-8", reply);
    }

    /** Answers the exchange with the status and the body of that content type (none when empty). */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A picture that the data names, as a plain placeholder: one solid colour, told apart by its path. */
    static void picture(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xff) / 256f, 0.5f, 0.8f);
        for (int i = 0; i < 160 * 160; i++) {
            image.setRGB(i % 160, i / 160, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private synchronized JSONObject answer(Route route, String raw, HttpExchange exchange) throws Exception {
        JSONObject body = raw.isBlank() ? new JSONObject() : new JSONObject(raw);
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            token = body.optString("token");
        }
        int code = tokenCode(token);
        JSONObject reply;
        boolean refused = route.access == Access.LOGIN ? code != OK
                : route.access == Access.GUEST && code != OK && code != TOKEN_MISSING;
        if (refused) {
            reply = fail(code, code == TOKEN_MISSING ? "token missing"
                    : code == TOKEN_EXPIRED ? "token expired" : "token unknown or revoked");
        } else {
            JSONObject user = code == OK ? user(sessionByToken.get(token).getString("userid")) : null;
            reply = route.handler.handle(new Call(body, token, user, exchange));
        }
        return shape(Class.forName(ELEMENTS + route.replyClass), reply);
    }

    // ---- tokens and sessions -------------------------------------------------------------------

    /** 0 when the token is live; else 6000 missing, 6001 expired, 6002 unknown or revoked. */
    int tokenCode(String token) {
        if (token.isEmpty()) {
            return TOKEN_MISSING;
        }
        JSONObject session = sessionByToken.get(token);
        if (session == null || session.optBoolean("revoked")) {
            return TOKEN_INVALID;
        }
        return tokenExpiry.get(token) < System.currentTimeMillis() ? TOKEN_EXPIRED : OK;
    }

    void remember(String token, JSONObject session) throws JSONException {
        sessionByToken.put(token, session);
        tokenExpiry.put(token, System.currentTimeMillis() + state.getLong("tokenLifetimeSeconds") * 1000);
    }

    String issue(JSONObject session) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        session.getJSONArray("tokens").put(token);
        remember(token, session);
        return token;
    }

    JSONObject signedIn(JSONObject session, String token) throws JSONException {
        return ok().put("token", token).put("userInfo", user(session.getString("userid")));
    }

    JSONObject user(String userid) throws JSONException {
        return lookup(state.getJSONArray("users"), "userid", userid);
    }

    // ---- paths ---------------------------------------------------------------------------------

    JSONObject startAnimation(Call call) throws JSONException {
        JSONObject animation = state.optJSONObject("startAnnimation");
        return animation == null ? fail(NOT_FOUND, "no start animation") : ok().put("startAnnimation", animation);
    }

    /** Top menus, or the children of body menuId; of body type when given; children only if asked. */
    JSONObject menuList(Call call) throws JSONException {
        int menuId = call.body.optInt("menuId");
        JSONArray menus = state.getJSONArray("menus");
        if (menuId > 0) {
            JSONObject parent = findMenu(menus, menuId);
            if (parent == null) {
                return fail(NOT_FOUND, "no menu " + menuId);
            }
            menus = parent.optJSONArray("childMenus") == null ? new JSONArray() : parent.getJSONArray("childMenus");
        }
        String type = call.body.optString("type");
        JSONArray out = new JSONArray();
        for (JSONObject menu : each(menus)) {
            if (type.isEmpty() || type.equals(menu.optString("type"))) {
                JSONObject copy = new JSONObject(menu.toString());
                if (!call.body.optBoolean("isRequiredChildNode")) {
                    copy.remove("childMenus");
                }
                out.put(copy);
            }
        }
        return ok().put("menus", out);
    }

    static JSONObject findMenu(JSONArray menus, int menuId) throws JSONException {
        for (JSONObject menu : each(menus)) {
            JSONObject found = menu.optInt("menuId") == menuId ? menu
                    : menu.optJSONArray("childMenus") == null ? null : findMenu(menu.getJSONArray("childMenus"), menuId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The ad of body adId, else the first ad of body type. Main server and ad server alike. */
    JSONObject queryAd(Call call) throws JSONException {
        String adId = call.body.optString("adId");
        String type = call.body.optString("type");
        for (JSONObject ad : each(state.getJSONArray("ads"))) {
            if (adId.isEmpty() ? type.equals(ad.optString("type")) : adId.equals(ad.optString("adId"))) {
                return ok().put("adDetail", ad);
            }
        }
        return fail(NOT_FOUND, "no ad for " + (adId.isEmpty() ? type : adId));
    }

    /** Channels of body categoryId (or any below it), paged; pageSize -1 gives all. */
    JSONObject channelList(Call call) throws JSONException {
        String categoryId = call.body.optString("categoryId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject channel : each(state.getJSONArray("channels"))) {
            if (categoryId.isEmpty() || inCategory(channel.getJSONArray("categoryIds"), categoryId)) {
                JSONObject view = new JSONObject(channel.toString());
                view.put("isFavorites", isFavourite(call.user, "live", channel.getString("channelId")));
                view.put("isLock", !entitled(call.user, channel.optString("productId")));
                view.put("todayProgram", programmes(channel, LocalDate.now()));
                found.add(view);
            }
        }
        return page(found, "channels", call.body);
    }

    boolean inCategory(JSONArray categoryIds, String wanted) throws JSONException {
        for (int i = 0; i < categoryIds.length(); i++) {
            for (String id = categoryIds.getString(i); id != null; id = parentCategory(id)) {
                if (id.equals(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    String parentCategory(String categoryId) throws JSONException {
        JSONObject category = lookup(state.getJSONArray("categories"), "categoryId", categoryId);
        return category == null ? null : category.optString("parentId", null);
    }

    /** The channel's daily line-up dated for the day, the running programme marked live. */
    JSONArray programmes(JSONObject channel, LocalDate day) throws JSONException {
        String channelId = channel.getString("channelId");
        String date = day.format(DateTimeFormatter.BASIC_ISO_DATE);
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
        boolean today = day.equals(LocalDate.now());
        JSONArray lineup = state.getJSONObject("schedules").optJSONArray(channelId);
        JSONArray out = new JSONArray();
        for (int i = 0; lineup != null && i < lineup.length(); i++) {
            JSONObject programme = new JSONObject(lineup.getJSONObject(i).toString());
            boolean ended = day.isBefore(LocalDate.now()) || today && programme.getString("endTime").compareTo(now) <= 0;
            boolean live = today && !ended && programme.getString("startTime").compareTo(now) <= 0;
            String id = channelId + "-" + date + "-" + i;
            out.put(programme.put("id", id).put("scheduleId", id).put("channelId", channelId).put("date", date)
                    .put("listSort", i).put("live", String.valueOf(live))
                    .put("isCatchUp", ended && "yes".equals(channel.optString("isTimeShift")) ? "1" : "0"));
        }
        return out;
    }

    /** Unread messages meant for the token's user (or for everyone); "0" for a guest. */
    JSONObject unreadCount(Call call) throws JSONException {
        int unread = 0;
        if (call.user != null) {
            String userid = call.user.getString("userid");
            for (JSONObject message : each(state.getJSONArray("messages"))) {
                if (meantFor(message, userid) && !contains(message.getJSONArray("readBy"), userid)) {
                    unread++;
                }
            }
        }
        return ok().put("count", String.valueOf(unread));
    }

    JSONObject upgradeVersions(Call call) throws JSONException {
        String packageName = call.body.optString("packageName");
        JSONArray versions = new JSONArray();
        for (JSONObject version : each(state.getJSONArray("upgrades"))) {
            if (version.getString("packageName").equals(packageName)) {
                versions.put(version);
            }
        }
        return ok().put("allVersion", versions).put("downloadUrl", state.optString("downloadUrl"));
    }

    /**
     * Signs in by user name, phone or e-mail. A new device past the user's limit signs out the
     * oldest other device (its tokens then answer 6002); the same device's earlier session ends too.
     */
    JSONObject login(Call call) throws JSONException {
        String account = call.body.optString("username");
        for (String key : new String[] {"phone", "email"}) {
            account = account.isEmpty() ? call.body.optString(key) : account;
        }
        JSONObject user = null;
        for (JSONObject candidate : each(state.getJSONArray("users"))) {
            if (!account.isEmpty() && (account.equals(candidate.optString("username"))
                    || account.equals(candidate.optString("phone")) || account.equalsIgnoreCase(candidate.optString("email")))) {
                user = candidate;
            }
        }
        if (user == null) {
            return fail(NO_USER, "unknown user");
        }
        if (!user.getString("password").equals(call.body.optString("password"))) {
            return fail(WRONG_PASSWORD, "wrong password");
        }
        String mac = call.body.optString("mac");
        List<JSONObject> sameDevice = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject session : MemberRoutes.liveSessions(this, user)) {
            (session.optString("mac").equals(mac) ? sameDevice : others).add(session);
        }
        int limit = user.optInt("maxDevices", 1);
        sameDevice.addAll(others.subList(0, Math.max(0, others.size() - limit + 1)));
        for (JSONObject ended : sameDevice) {
            ended.put("revoked", true);
        }
        JSONObject session = new JSONObject().put("terminalId", "term-" + (state.getJSONArray("sessions").length() + 1))
                .put("terminalName", call.body.optString("deviceName")).put("type", call.body.optString("deviceType"))
                .put("modelName", call.header("deviceModel")).put("manufacturer", call.header("vendor"))
                .put("version", call.body.optString("version")).put("mac", mac)
                .put("latestLoginTime", String.valueOf(System.currentTimeMillis()))
                .put("userid", user.getString("userid")).put("revoked", false).put("tokens", new JSONArray());
        state.getJSONArray("sessions").put(session);
        return signedIn(session, issue(session));
    }

    /** Any token of a live session refreshes, expired or not, into a new user token. */
    JSONObject refreshToken(Call call) throws JSONException {
        String accessToken = call.body.optString("accessToken");
        if (accessToken.isEmpty()) {
            return fail(TOKEN_MISSING, "access token missing");
        }
        JSONObject session = sessionByToken.get(accessToken);
        if (session == null || session.optBoolean("revoked")) {
            return fail(TOKEN_INVALID, "access token unknown or revoked");
        }
        return signedIn(session, issue(session));
    }

    // ---- state helpers -------------------------------------------------------------------------

    /** Whether the message is meant for the user: sent to them, or to everyone. */
    static boolean meantFor(JSONObject message, String userid) {
        String to = message.optString("to");
        return to.isEmpty() || to.equals(userid);
    }

    boolean isFavourite(JSONObject user, String type, String assetId) throws JSONException {
        for (JSONObject favourite : each(state.getJSONArray("favorites"))) {
            if (user != null && favourite.getString("userid").equals(user.getString("userid"))
                    && favourite.getString("type").equals(type) && favourite.getString("assetId").equals(assetId)) {
                return true;
            }
        }
        return false;
    }

    /** Free (no product), or the user holds the product, permanently or not yet expired. */
    boolean entitled(JSONObject user, String productId) throws JSONException {
        if (productId.isEmpty()) {
            return true;
        }
        for (JSONObject right : each(state.getJSONArray("entitlements"))) {
            if (user != null && right.getString("userid").equals(user.getString("userid"))
                    && right.getString("productId").equals(productId)
                    && ("Y".equals(right.optString("isPermanent"))
                            || Long.parseLong(right.optString("expiredTime", "0")) > System.currentTimeMillis())) {
                return true;
            }
        }
        return false;
    }

    /** One 0-based page (body page, pageSize; pageSize -1 or 0 = everything) plus pageCount. */
    static JSONObject page(List<JSONObject> items, String key, JSONObject body) throws JSONException {
        int size = body.optInt("pageSize", -1);
        if (size <= 0) {
            return ok().put(key, new JSONArray(items)).put("pageCount", 1);
        }
        int from = Math.min(Math.max(0, body.optInt("page")) * size, items.size());
        return ok().put(key, new JSONArray(items.subList(from, Math.min(from + size, items.size()))))
                .put("pageCount", (items.size() + size - 1) / size);
    }

    static JSONObject ok() throws JSONException {
        return fail(OK, "success");
    }

    static JSONObject fail(int code, String description) throws JSONException {
        return new JSONObject().put("resultCode", code).put("description", description);
    }

    static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The first record whose key holds the value, or null. */
    static JSONObject lookup(JSONArray records, String key, String value) throws JSONException {
        for (JSONObject record : each(records)) {
            if (record.getString(key).equals(value)) {
                return record;
            }
        }
        return null;
    }

    static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    // ---- writing a record as an element class ------------------------------------------------

    /**
     * The record as the element class's public fields: each field under its name, typed as
     * declared, the class default where the record lacks it, Strings never null, null lists and
     * objects left out, and keys that are no field dropped.
     */
    static JSONObject shape(Class<?> type, JSONObject record) throws Exception {
        Object defaults = type.getDeclaredConstructor().newInstance();
        JSONObject out = new JSONObject();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                Object value = value(field.getGenericType(), record.opt(field.getName()), field.get(defaults));
                if (value != null) {
                    out.put(field.getName(), value);
                }
            }
        }
        return out;
    }

    static Object value(Type type, Object value, Object defaultValue) throws Exception {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType p ? p.getRawType() : type);
        boolean absent = value == null || value == JSONObject.NULL;
        String text = absent ? "" : value.toString();
        if (raw == String.class) {
            return absent ? (defaultValue == null ? "" : defaultValue) : text;
        } else if (absent) {
            return raw.isPrimitive() ? defaultValue : null;
        } else if (raw == boolean.class || raw == Boolean.class) {
            return "true".equalsIgnoreCase(text) || "Y".equals(text) || "1".equals(text);
        } else if (raw == int.class || raw == Integer.class) {
            return (int) Double.parseDouble(text);
        } else if (raw == long.class || raw == Long.class) {
            return (long) Double.parseDouble(text);
        } else if (raw == double.class || raw == Double.class || raw == float.class || raw == Float.class) {
            return Double.parseDouble(text);
        } else if (raw.isArray() || List.class.isAssignableFrom(raw)) {
            Type item = raw.isArray() ? raw.getComponentType() : ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray in = (JSONArray) value;
            JSONArray out = new JSONArray();
            for (int i = 0; i < in.length(); i++) {
                out.put(value(item, in.opt(i), null));
            }
            return out;
        } else if (raw.isMemberClass() && !Modifier.isStatic(raw.getModifiers())) {
            return value;
        }
        return shape(raw, (JSONObject) value);
    }
}
