package stubserver;

import static stubserver.ReplacementServer.DEFAULT_REPLY;
import static stubserver.ReplacementServer.NOT_FOUND;
import static stubserver.ReplacementServer.contains;
import static stubserver.ReplacementServer.each;
import static stubserver.ReplacementServer.fail;
import static stubserver.ReplacementServer.findMenu;
import static stubserver.ReplacementServer.ok;
import static stubserver.ReplacementServer.page;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browsing paths: the rows of a menu page, categories, the filter grid, help and marking a message
 * read; and the web pages (terms, privacy, help topics) that WebInfoActivity opens. A link in the
 * data that starts with "/" is a page of this server: replies give it on the host the app reached.
 */
final class BrowseRoutes {
    private BrowseRoutes() {
    }

    static void register(ReplacementServer s) {
        s.route("menu/recommend", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> recommends(s, call));
        s.route("content/category", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> categories(s, call));
        s.route("filter/group", DEFAULT_REPLY, ReplacementServer.Access.GUEST,
                call -> ok().put("filterGroups", s.state.getJSONArray("filterGroups")));
        s.route("filter/content", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> filtered(s, call));
        s.route("sys/help", DEFAULT_REPLY, ReplacementServer.Access.GUEST,
                call -> ok().put("helps", links(call, s.state.getJSONArray("helps"))));
        s.route("sms/show", "ReturnSMSElement", ReplacementServer.Access.LOGIN, call -> markRead(s, call));
    }

    /**
     * The rows of body menuId; each row's items are made from the contents it names, locked where
     * the user lacks the product, with an app link to the title.
     */
    static JSONObject recommends(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        int menuId = call.body().optInt("menuId");
        if (findMenu(s.state.getJSONArray("menus"), menuId) == null) {
            return fail(NOT_FOUND, "no menu " + menuId);
        }
        JSONArray groups = s.state.getJSONObject("recommends").optJSONArray(String.valueOf(menuId));
        JSONArray out = new JSONArray();
        for (JSONObject group : each(groups == null ? new JSONArray() : groups)) {
            JSONArray items = new JSONArray();
            JSONArray contentIds = group.getJSONArray("contentIds");
            for (int i = 0; i < contentIds.length(); i++) {
                for (JSONObject content : each(s.state.getJSONArray("contents"))) {
                    String contentId = content.getString("contentId");
                    if (contentId.equals(contentIds.getString(i))) {
                        items.put(new JSONObject().put("contentId", contentId).put("title", content.getString("name"))
                                .put("poster", content.optString("hPosterPhone")).put("vPoster", content.optString("vPosterPhone"))
                                .put("isLock", !s.entitled(call.user(), content.optString("productId")))
                                .put("isDisplayTitle", "Y").put("rType", "vod")
                                .put("rLink", "ralvivo://open?type=vod&contentId=" + contentId));
                    }
                }
            }
            out.put(new JSONObject(group.toString()).put("rContent", items));
        }
        return ok().put("recommends", out);
    }

    /** The categories right below body categoryId, of body mediaType. */
    static JSONObject categories(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject category : each(s.state.getJSONArray("categories"))) {
            if (category.getString("mediaType").equals(call.body().optString("mediaType"))
                    && category.getString("parentId").equals(call.body().optString("categoryId"))) {
                out.put(category);
            }
        }
        return ok().put("categorys", out);
    }

    /**
     * Contents in any of body categoryIds (or below), having every label of body labelIds (a label
     * names the content field and value it stands for), paged.
     */
    static JSONObject filtered(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        List<JSONObject> labels = new ArrayList<>();
        List<String> wanted = Arrays.asList(call.body().optString("labelIds").split(","));
        for (JSONObject group : each(s.state.getJSONArray("filterGroups"))) {
            for (JSONObject label : each(group.getJSONArray("children"))) {
                if (wanted.contains(label.getString("labelId"))) {
                    labels.add(label);
                }
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject content : each(s.state.getJSONArray("contents"))) {
            boolean in = false;
            for (String categoryId : call.body().optString("categoryIds").split(",")) {
                in |= categoryId.isEmpty() || s.inCategory(content.getJSONArray("categoryIds"), categoryId);
            }
            for (JSONObject label : labels) {
                in &= label.getString("value").equals(content.optString(label.getString("field")));
            }
            if (in) {
                found.add(new JSONObject(content.toString())
                        .put("isLock", !s.entitled(call.user(), content.optString("productId"))));
            }
        }
        return page(found, "contents", call.body());
    }

    /** Marks body id read for the user, when the message is meant for them. */
    static JSONObject markRead(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String userid = call.user().getString("userid");
        for (JSONObject message : each(s.state.getJSONArray("messages"))) {
            if (message.getString("id").equals(call.body().optString("id")) && ReplacementServer.meantFor(message, userid)) {
                if (!contains(message.getJSONArray("readBy"), userid)) {
                    message.getJSONArray("readBy").put(userid);
                }
                return ok();
            }
        }
        return fail(NOT_FOUND, "no message " + call.body().optString("id"));
    }

    /** The system config with its page links on this server's host. */
    static JSONObject config(ReplacementServer.Call call, JSONObject config) throws JSONException {
        JSONObject out = new JSONObject(config.toString());
        for (String key : new String[] {"userProtocol", "serviceProtocol"}) {
            out.put(key, link(call, config.optString(key)));
        }
        return out;
    }

    /** Help entries (and their children) with their page links on this server's host. */
    static JSONArray links(ReplacementServer.Call call, JSONArray helps) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject help : each(helps)) {
            JSONObject copy = new JSONObject(help.toString()).put("url", link(call, help.optString("url")));
            out.put(help.has("children") ? copy.put("children", links(call, help.getJSONArray("children"))) : copy);
        }
        return out;
    }

    static String link(ReplacementServer.Call call, String url) {
        return url.startsWith("/") ? "http://" + call.header("Host") + url : url;
    }

    /** GET /pages/<name>: the page of that name in the data, as HTML. */
    static void webPage(ReplacementServer s, HttpExchange exchange) throws IOException {
        JSONObject page;
        synchronized (s) {
            page = s.state.optJSONObject("pages").optJSONObject(exchange.getRequestURI().getPath().substring(7));
        }
        byte[] html = page == null ? new byte[0] : ("<html><head><title>" + page.optString("title") + "</title></head><body><h1>"
                + page.optString("title") + "</h1><p>" + page.optString("text") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ReplacementServer.send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", html);
    }
}
