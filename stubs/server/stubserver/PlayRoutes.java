package stubserver;

import static stubserver.ReplacementServer.DEFAULT_REPLY;
import static stubserver.ReplacementServer.NOT_FOUND;
import static stubserver.ReplacementServer.each;
import static stubserver.ReplacementServer.fail;
import static stubserver.ReplacementServer.ok;
import static stubserver.ReplacementServer.page;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A title's detail and its playback: the detail with the user's favourite, lock and progress,
 * related titles, the play addresses of an entitled title (play/auth) or of a preview, trailer or
 * clip (play/noauth), the watched time and heartbeat of the user's current play on each device
 * ("plays" of the state; the oldest past the user's limit is refused), ratings ("ratings"), and
 * the media those addresses name (GET /media/...: one small H.264 clip for every video, a
 * one-line subtitle for every .srt).
 */
final class PlayRoutes {
    /** The media host that the data names (ads); this server serves its media under /media/. */
    static final String MEDIA_HOST = "https://media.service.example/";

    /** play/auth and device/detectHeartbeat: the user may not play the title. */
    static final int NOT_BOUGHT = 2001;

    /** device/detectHeartbeat: the user's "maxPlays" or more of their other devices started playing later. */
    static final int TOO_MANY_PLAYS = 2003;

    /**
     * play/auth of the other kinds than "vod" (live, timeshift, catchup), answered by the class of
     * their area, which puts its handler here under the kind.
     */
    static final Map<String, KindHandler> OTHER_KINDS = new HashMap<>();

    interface KindHandler {
        JSONObject handle(ReplacementServer s, ReplacementServer.Call call) throws Exception;
    }

    private PlayRoutes() {
    }

    static void register(ReplacementServer s) {
        s.route("content/detail", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> detail(s, call));
        s.route("recommend/related", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> related(s, call));
        s.route("play/auth", DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            KindHandler other = OTHER_KINDS.get(call.body().optString("type"));
            return other != null ? other.handle(s, call) : auth(s, call);
        });
        s.route("play/noauth", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> noAuth(s, call));
        s.route("play/duration", DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            JSONObject play = currentPlay(s, call);
            if (play == null || !play.getString("playCode").equals(call.body().optString("playCode"))) {
                return fail(NOT_FOUND, "no play " + call.body().optString("playCode"));
            }
            play.put("seconds", play.optLong("seconds") + Long.parseLong(call.body().optString("playDuration", "0")));
            return ok();
        });
        s.route("device/detectHeartbeat", DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            JSONObject play = currentPlay(s, call);
            if (play != null && startedLater(s, play) >= call.user().optInt("maxPlays", 1)) {
                return fail(TOO_MANY_PLAYS, "more devices play than the user's limit");
            }
            return play == null || s.entitled(call.user(), play.optString("productId")) ? ok()
                    : fail(NOT_BOUGHT, "no longer entitled to " + play.getString("playCode"));
        });
        s.route("content/rate", DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> rate(s, call));
    }

    /** The title as its detail shows it to the user, with the progress saved for it and each episode. */
    static JSONObject detail(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String contentId = call.body().optString("contentId");
        JSONObject view = LibraryRoutes.content(s, call.user(), contentId);
        if (view == null) {
            return fail(NOT_FOUND, "no content " + contentId);
        }
        view.put("playProgress", progress(s, call.user(), contentId, contentId));
        for (int i = 0; view.has("episodes") && i < view.getJSONArray("episodes").length(); i++) {
            JSONObject episode = view.getJSONArray("episodes").getJSONObject(i);
            episode.put("isLock", view.getBoolean("isLock"))
                    .put("playProgress", progress(s, call.user(), contentId, episode.getString("contentId")));
        }
        for (int i = 0; view.has("captions") && i < view.getJSONArray("captions").length(); i++) {
            JSONObject caption = view.getJSONArray("captions").getJSONObject(i);
            caption.put("url", media(call, contentId, caption.getString("languageCode") + ".srt"));
        }
        return ok().put("contentInfo", view);
    }

    /** Seconds saved in the user's history for the play (the title or an episode) of the title. */
    static String progress(ReplacementServer s, JSONObject user, String contentId, String playId) throws JSONException {
        for (JSONObject played : each(s.state.getJSONArray("history"))) {
            if (user != null && played.getString("userid").equals(user.getString("userid"))
                    && played.getString("assetId").equals(contentId) && played.optString("playId").equals(playId)) {
                return played.optString("playProgress");
            }
        }
        return "";
    }

    /** Titles that share a category with the title, paged. */
    static JSONObject related(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String contentId = call.body().optString("contentId");
        JSONObject title = find(s, contentId)[0];
        if (title == null) {
            return fail(NOT_FOUND, "no content " + contentId);
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject content : each(s.state.getJSONArray("contents"))) {
            boolean shared = false;
            for (int i = 0; i < content.getJSONArray("categoryIds").length(); i++) {
                shared |= ReplacementServer.contains(title.getJSONArray("categoryIds"), content.getJSONArray("categoryIds").getString(i));
            }
            if (shared && !content.getString("contentId").equals(contentId)) {
                found.add(LibraryRoutes.content(s, call.user(), content.getString("contentId")));
            }
        }
        return page(found, "contents", call.body());
    }

    /**
     * The title or episode of body contentId when the user holds it (or it is free): its play
     * addresses, which become the user's current play; else 2001.
     */
    static JSONObject auth(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String contentId = call.body().optString("contentId");
        JSONObject title = find(s, contentId)[0];
        if (title == null) {
            return fail(NOT_FOUND, "no content " + contentId);
        }
        if (!s.entitled(call.user(), title.optString("productId"))) {
            return fail(NOT_BOUGHT, "not bought: " + contentId);
        }
        startPlay(s, call, contentId, title.optString("productId"));
        return addresses(s, call, contentId, title.optString("drmCode"));
    }

    /** Makes the play of playCode, with the product it needs, the user's current play on the device. */
    static void startPlay(ReplacementServer s, ReplacementServer.Call call, String playCode, String productId)
            throws JSONException {
        JSONObject play = currentPlay(s, call);
        if (play == null) {
            play = new JSONObject().put("userid", call.user().getString("userid")).put("mac", call.body().optString("mac"));
            s.state.getJSONArray("plays").put(play);
        }
        play.put("playCode", playCode).put("productId", productId).put("seconds", 0).put("started", System.nanoTime());
    }

    /** How many of the user's plays on other devices started after the play. */
    static int startedLater(ReplacementServer s, JSONObject play) throws JSONException {
        int later = 0;
        for (JSONObject other : each(s.state.getJSONArray("plays"))) {
            if (other.getString("userid").equals(play.getString("userid")) && other.getLong("started") > play.getLong("started")) {
                later++;
            }
        }
        return later;
    }

    /** A title's preview (when it has one), or a trailer or clip of body contentId. */
    static JSONObject noAuth(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String contentId = call.body().optString("contentId");
        JSONObject title = find(s, contentId)[0];
        if ("preview".equals(call.body().optString("mediaType"))) {
            return title == null || !title.optBoolean("isPreview") ? fail(NOT_FOUND, "no preview of " + contentId)
                    : addresses(s, call, contentId, title.optString("drmCode"));
        }
        for (JSONObject content : each(s.state.getJSONArray("contents"))) {
            for (String kind : new String[] {"trailers", "titbits"}) {
                for (int i = 0; content.has(kind) && i < content.getJSONArray(kind).length(); i++) {
                    if (content.getJSONArray(kind).getJSONObject(i).getString("assetId").equals(contentId)) {
                        return addresses(s, call, contentId, "");
                    }
                }
            }
        }
        return fail(NOT_FOUND, "no trailer or clip " + contentId);
    }

    /**
     * One address of each quality of the data; a quality for VIPs is "lock" to the others. Each
     * address has its own sign code; a "drm" title has a licence address and a token instead.
     */
    static JSONObject addresses(ReplacementServer s, ReplacementServer.Call call, String playCode, String drmCode)
            throws JSONException {
        boolean vip = call.user() != null && "1".equals(call.user().optString("vip"));
        JSONArray urls = new JSONArray();
        for (JSONObject quality : each(s.state.getJSONArray("qualities"))) {
            boolean locked = quality.optBoolean("vip") && !vip;
            String name = quality.getString("qualityName").toLowerCase(Locale.ROOT);
            urls.put(new JSONObject(quality.toString()).put("playUrl", locked ? "lock" : media(call, playCode, name + ".mp4"))
                    .put("signCode", locked ? "" : UUID.randomUUID().toString()));
        }
        JSONObject reply = ok().put("playCode", playCode).put("playUrlList", urls).put("drmCode", drmCode);
        return "drm".equals(drmCode) ? reply.put("drmAuthUrl", s.state.getString("drmAuthUrl"))
                .put("drmToken", UUID.randomUUID().toString()) : reply;
    }

    static String media(ReplacementServer.Call call, String id, String file) {
        return BrowseRoutes.link(call, "/media/" + id + "/" + file);
    }

    /** The user's latest score for a title: 0 to 10, one a user and title. */
    static JSONObject rate(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String contentId = call.body().optString("contentId");
        double score = Double.parseDouble(call.body().optString("rate", "-1"));
        if (find(s, contentId)[0] == null || score < 0 || score > 10) {
            return fail(NOT_FOUND, "no content " + contentId + " to rate " + score);
        }
        JSONArray ratings = s.state.getJSONArray("ratings");
        for (int i = ratings.length() - 1; i >= 0; i--) {
            if (ratings.getJSONObject(i).getString("userid").equals(call.user().getString("userid"))
                    && ratings.getJSONObject(i).getString("contentId").equals(contentId)) {
                ratings.remove(i);
            }
        }
        ratings.put(new JSONObject().put("userid", call.user().getString("userid")).put("contentId", contentId)
                .put("rate", score).put("terminal", call.body().optString("type")));
        return ok();
    }

    /** The title of an id and the episode it names (null when it names the title), or nulls. */
    static JSONObject[] find(ReplacementServer s, String id) throws JSONException {
        for (JSONObject content : each(s.state.getJSONArray("contents"))) {
            if (content.getString("contentId").equals(id)) {
                return new JSONObject[] {content, null};
            }
            for (int i = 0; content.has("episodes") && i < content.getJSONArray("episodes").length(); i++) {
                if (content.getJSONArray("episodes").getJSONObject(i).getString("contentId").equals(id)) {
                    return new JSONObject[] {content, content.getJSONArray("episodes").getJSONObject(i)};
                }
            }
        }
        return new JSONObject[] {null, null};
    }

    /** What the user plays on the device of body mac, or null. */
    static JSONObject currentPlay(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        for (JSONObject play : each(s.state.getJSONArray("plays"))) {
            if (play.getString("userid").equals(call.user().getString("userid"))
                    && play.getString("mac").equals(call.body().optString("mac"))) {
                return play;
            }
        }
        return null;
    }

    /** GET /media/<id>/<file>: the clip for a video, a subtitle for .srt. */
    static void media(HttpExchange exchange) throws IOException {
        byte[] body;
        String type;
        if (exchange.getRequestURI().getPath().endsWith(".srt")) {
            body = "1\n00:00:00,000 --> 00:00:02,000\nSubtitle\n".getBytes(StandardCharsets.UTF_8);
            type = "application/x-subrip";
        } else {
            try (InputStream in = PlayRoutes.class.getResourceAsStream("/media/clip.mp4")) {
                body = in.readAllBytes();
            }
            type = "video/mp4";
        }
        ReplacementServer.send(exchange, 200, type, body);
    }
}
