package stubserver;

import static stubserver.ReplacementServer.DEFAULT_REPLY;
import static stubserver.ReplacementServer.NOT_FOUND;
import static stubserver.ReplacementServer.each;
import static stubserver.ReplacementServer.fail;
import static stubserver.ReplacementServer.ok;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Live TV: a channel's detail, its programmes of a day (channel/schedules, timeOffset days from
 * today), and play/auth of a channel ("live") or of an ended programme ("timeshift", "catchup").
 * A programme's id is channelId-yyyyMMdd-index, as {@link ReplacementServer#programmes} makes it.
 */
final class LiveRoutes {
    private static final Pattern PROGRAMME_ID = Pattern.compile("(.+)-(\\d{8})-(\\d+)");

    private LiveRoutes() {
    }

    static void register(ReplacementServer s) {
        s.route("channel/detail", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> {
            JSONObject channel = channel(s, call.body().optString("contentId"));
            return channel == null ? fail(NOT_FOUND, "no channel " + call.body().optString("contentId"))
                    : ok().put("contentInfo", LibraryRoutes.channel(s, call.user(), channel.getString("channelId")));
        });
        s.route("channel/schedules", DEFAULT_REPLY, ReplacementServer.Access.GUEST, call -> {
            JSONObject channel = channel(s, call.body().optString("channelId"));
            return channel == null ? fail(NOT_FOUND, "no channel " + call.body().optString("channelId"))
                    : ok().put("schedules", s.programmes(channel, LocalDate.now().plusDays(call.body().optInt("timeOffset"))));
        });
        for (String kind : new String[] {"live", "timeshift", "catchup"}) {
            PlayRoutes.OTHER_KINDS.put(kind, LiveRoutes::auth);
        }
    }

    /** The channel of a channel id or of its live schedule id, or null. */
    static JSONObject channel(ReplacementServer s, String id) throws JSONException {
        for (JSONObject channel : each(s.state.getJSONArray("channels"))) {
            if (channel.getString("channelId").equals(id) || channel.getString("scheduleId").equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * The channel's stream, or an ended programme's recording when the channel records it and the
     * user has time-shift ("Y"); the user must hold the channel's product. What is played becomes
     * the user's current play, as play/duration and the heartbeat read it; else 2001.
     */
    static JSONObject auth(ReplacementServer s, ReplacementServer.Call call) throws JSONException {
        String id = call.body().optString("contentId");
        JSONObject channel = channel(s, id);
        Matcher programmeId = PROGRAMME_ID.matcher(id);
        boolean live = "live".equals(call.body().optString("type"));
        if (!live && programmeId.matches()) {
            channel = channel(s, programmeId.group(1));
            JSONObject programme = channel == null ? null : s.programmes(channel, LocalDate.parse(programmeId.group(2),
                    DateTimeFormatter.BASIC_ISO_DATE)).optJSONObject(Integer.parseInt(programmeId.group(3)));
            if (programme == null || !"1".equals(programme.getString("isCatchUp"))) {
                return fail(NOT_FOUND, "no recording " + id);
            }
        }
        if (channel == null) {
            return fail(NOT_FOUND, "no channel " + id);
        }
        if (!live && !"Y".equals(call.user().optString("isTimeShift"))) {
            return fail(PlayRoutes.NOT_BOUGHT, "no time-shift");
        }
        if (!s.entitled(call.user(), channel.optString("productId"))) {
            return fail(PlayRoutes.NOT_BOUGHT, "not bought: " + channel.getString("channelId"));
        }
        PlayRoutes.startPlay(s, call, id, channel.optString("productId"));
        return PlayRoutes.addresses(s, call, id, "");
    }
}
