package stubserver;

import static stubserver.ReplacementServer.each;
import static stubserver.ReplacementServer.lookup;
import static stubserver.ReplacementServer.ok;
import static stubserver.ReplacementServer.page;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's library: search (by keyword, popular tags, search history), favourites and watch
 * history. Favourites and history are the state's "favorites" and "history" records of each user
 * ({userid, type, assetId, time, ...}), shown as the titles or channels they name.
 */
final class LibraryRoutes {
    /** The most watched titles kept for a user; the app takes 150 chosen as "all of them". */
    static final int HISTORY_LIMIT = 150;

    private LibraryRoutes() {
    }

    static void register(ReplacementServer s) {
        s.route("global/search", "ReturnGlobalSearchElement", ReplacementServer.Access.GUEST, call -> search(s, call));
        s.route("groupLabel/hot", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> {
            String type = call.body().optString("type");
            JSONArray labels = new JSONArray();
            for (JSONObject label : each(s.state.getJSONArray("hotLabels"))) {
                if (type.isEmpty() || type.equals(label.optString("type"))) {
                    labels.put(label);
                }
            }
            return ok().put("labels", labels);
        });
        s.route("search/history", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN,
                call -> page(newestFirst(s, "searchHistory", call.user(), null), "labels", call.body()));
        s.route("search/history/delete", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            remove(s.state.getJSONArray("searchHistory"), call.user(), null, null);
            return ok();
        });
        s.route("favorites/list", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject favourite : newestFirst(s, "favorites", call.user(), call.body().optString("type"))) {
                JSONObject view = "live".equals(favourite.getString("type"))
                        ? channel(s, call.user(), favourite.getString("assetId"))
                        : content(s, call.user(), favourite.getString("assetId"));
                if (view != null) {
                    found.add(view.put("favoriteTime", favourite.getString("time")));
                }
            }
            return page(found, "contents", call.body());
        });
        s.route("favorites/record", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            String type = call.body().optString("type");
            for (String assetId : assetIds(call.body())) {
                remove(s.state.getJSONArray("favorites"), call.user(), type, assetId);
                if (call.body().optInt("action") == 1) {
                    s.state.getJSONArray("favorites").put(record(call.user(), type, assetId));
                }
            }
            return ok();
        });
        s.route("play/record", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            JSONObject body = call.body();
            JSONArray history = s.state.getJSONArray("history");
            remove(history, call.user(), body.optString("type"), body.optString("assetId"));
            history.put(record(call.user(), body.optString("type"), body.optString("assetId"))
                    .put("playId", body.optString("playId")).put("playName", body.optString("playName"))
                    .put("playSort", body.optString("playSort")).put("playProgress", body.optString("playProgress")));
            List<JSONObject> kept = newestFirst(s, "history", call.user(), null);
            for (JSONObject old : kept.subList(Math.min(HISTORY_LIMIT, kept.size()), kept.size())) {
                remove(history, call.user(), old.getString("type"), old.getString("assetId"));
            }
            return ok();
        });
        s.route("play/list", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject played : newestFirst(s, "history", call.user(), call.body().optString("type"))) {
                JSONObject view = content(s, call.user(), played.getString("assetId"));
                if (view != null) {
                    // A series shows the progress within the episode last played.
                    for (int i = 0; view.has("episodes") && i < view.getJSONArray("episodes").length(); i++) {
                        JSONObject episode = view.getJSONArray("episodes").getJSONObject(i);
                        if (episode.optString("sort").equals(played.optString("playSort"))) {
                            view.put("duration", episode.optString("duration"));
                        }
                    }
                    found.add(view.put("playId", played.optString("playId")).put("playName", played.optString("playName"))
                            .put("playSort", played.optString("playSort")).put("playProgress", played.optString("playProgress")));
                }
            }
            return page(found, "contents", call.body()).put("totalCount", found.size());
        });
        s.route("play/delete", ReplacementServer.DEFAULT_REPLY, ReplacementServer.Access.LOGIN, call -> {
            String type = call.body().optString("type");
            JSONArray history = s.state.getJSONArray("history");
            if ("all".equals(call.body().optString("actionType"))) {
                remove(history, call.user(), type, null);
            } else {
                for (String assetId : assetIds(call.body())) {
                    remove(history, call.user(), type, assetId);
                }
            }
            return ok();
        });
    }

    /**
     * Titles and channels whose name holds the keyword (any case), of body type when given, one
     * page of them grouped by type; a signed-in user's first page records the keyword.
     */
    static JSONObject search(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String keyword = call.body().optString("keyword").trim();
        String type = call.body().optString("type");
        String wanted = keyword.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject content : each(s.state.getJSONArray("contents"))) {
            found.add(hit(s, call.user(), content.optString("mediaType", "vod"), content.getString("contentId"),
                    content.getString("name"), content.optString("hPosterPhone"), content.optString("productId")));
        }
        for (JSONObject channel : each(s.state.getJSONArray("channels"))) {
            found.add(hit(s, call.user(), "live", channel.getString("channelId"), channel.getString("channelName"),
                    channel.optString("logo"), channel.optString("productId")));
        }
        found.removeIf(hit -> wanted.isEmpty() || !hit.optString("title").toLowerCase(Locale.ROOT).contains(wanted)
                || !type.isEmpty() && !type.equals(hit.optString("type")));
        if (call.user() != null && !keyword.isEmpty() && call.body().optInt("page") == 0) {
            remove(s.state.getJSONArray("searchHistory"), call.user(), "", keyword);
            s.state.getJSONArray("searchHistory").put(record(call.user(), "", keyword).put("name", keyword));
        }
        JSONObject page = page(found, "hits", call.body());
        Map<String, JSONArray> byType = new LinkedHashMap<>();
        for (JSONObject hit : each(page.getJSONArray("hits"))) {
            byType.computeIfAbsent(hit.getString("type"), key -> new JSONArray()).put(hit);
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> group : byType.entrySet()) {
            groups.put(new JSONObject().put("type", group.getKey()).put("content", group.getValue()));
        }
        return ok().put("contents", groups).put("pageCount", page.getInt("pageCount"));
    }

    static JSONObject hit(ReplacementServer s, JSONObject user, String type, String id, String title, String poster,
            String productId) throws JSONException {
        return new JSONObject().put("id", id).put("assetId", id).put("type", type).put("title", title).put("name", title)
                .put("poster", poster).put("hPosterPhone", poster).put("isLock", !s.entitled(user, productId));
    }

    /** The title as its detail shows it, for the user; null when the data has none of that id. */
    static JSONObject content(ReplacementServer s, JSONObject user, String contentId) throws JSONException {
        JSONObject content = lookup(s.state.getJSONArray("contents"), "contentId", contentId);
        return content == null ? null : new JSONObject(content.toString())
                .put("isLock", !s.entitled(user, content.optString("productId")))
                .put("isFavorites", s.isFavourite(user, "vod", contentId));
    }

    /** The channel with today's line-up, for the user; null when the data has none of that id. */
    static JSONObject channel(ReplacementServer s, JSONObject user, String channelId) throws JSONException {
        JSONObject channel = lookup(s.state.getJSONArray("channels"), "channelId", channelId);
        return channel == null ? null : new JSONObject(channel.toString())
                .put("isLock", !s.entitled(user, channel.optString("productId")))
                .put("isFavorites", s.isFavourite(user, "live", channelId))
                .put("todayProgram", s.programmes(channel, LocalDate.now()));
    }

    /** The ids of body assetId, a list separated by commas. */
    static List<String> assetIds(JSONObject body) {
        List<String> ids = new ArrayList<>();
        for (String assetId : body.optString("assetId").split(",")) {
            if (!assetId.trim().isEmpty()) {
                ids.add(assetId.trim());
            }
        }
        return ids;
    }

    static JSONObject record(JSONObject user, String type, String assetId) throws JSONException {
        return new JSONObject().put("userid", user.getString("userid")).put("type", type).put("assetId", assetId)
                .put("time", String.valueOf(System.currentTimeMillis()));
    }

    /** The user's records under key (of the type when given), the latest first. */
    static List<JSONObject> newestFirst(ReplacementServer s, String key, JSONObject user, String type)
            throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> all = each(s.state.getJSONArray(key));
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject record = all.get(i);
            if (record.getString("userid").equals(user.getString("userid"))
                    && (type == null || type.isEmpty() || type.equals(record.optString("type")))) {
                found.add(record);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject record) -> Long.parseLong(record.optString("time", "0"))).reversed());
        return found;
    }

    /** Drops the user's records of the type and asset (each null for any). */
    static void remove(JSONArray records, JSONObject user, String type, String assetId) throws JSONException {
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            if (record.getString("userid").equals(user.getString("userid"))
                    && (type == null || type.equals(record.optString("type")))
                    && (assetId == null || assetId.equals(record.optString("assetId")))) {
                records.remove(i);
            }
        }
    }
}
