/*
 * Runs the app's start-up requests through the Imp classes against a local replacement server and
 * checks the parsed elements against the data in server.json or the server's own state. Class
 * setup starts the server, points the "ralvivo.server" system property at it and loads the
 * expected data. Each test first sets up the shared XMediaAPIManager with an address and a token,
 * then sends its requests. The property, the manager and the stored user token are shared by all
 * tests, so each test sets them again and restores whatever it redirects.
 */
package com.tellato.xmedia.requester;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.sun.net.httpserver.HttpServer;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;

import stubserver.ReplacementServer;

/**
 * The requests of the app's start, sent through the Imp classes to the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class XMediaRequestTest {
    /**
     * Passed to initAPI as the server address; the requests themselves go wherever the
     * "ralvivo.server" property points.
     */
    private static final String MAIN_URL = "https://login.service.example/v1/";
    private static ReplacementServer server;
    /**
     * Expected data read from server.json, to compare replies against.
     */
    private static JSONObject data;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
        // Must be set before any request is sent; tests that point it elsewhere restore it.
        System.setProperty("ralvivo.server", server.baseUrl());
        try (InputStream in = XMediaRequestTest.class.getResourceAsStream("/server.json")) {
            data = new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("ralvivo.server");
        server.stop();
    }

    /** RalvivoApplication's initAPI call, with the given address and token. */
    private static void initAPI(String serverUrl, String token) {
        // Only the address and the token vary between calls; the device identity stays the same
        // for every test.
        XMediaAPIManager.newInstance().initAPI(serverUrl, "a1b2c3d4e5f6", "androidmobile", "", "1.0.0",
                "02:00:00:00:00:00", "02:00:00:00:00:00", "SDMC", "1", "112233445566", true, token,
                "en_US", Build.MODEL, "976", "platform-1");
    }

    @Test
    public void startRequestsReturnTheServersData() throws Exception {
        initAPI(MAIN_URL, "anna-session-token");

        ReturnDefaultElement animation = new XMediaBaseImp().queryStartAnnimation();
        assertEquals(0, animation.resultCode);
        // The animation URL is compared with the server's live state, not with server.json.
        assertEquals(server.state().getJSONObject("startAnnimation").getString("url"), animation.startAnnimation.url);
        assertEquals(5, animation.startAnnimation.duration);

        JSONArray menuData = data.getJSONArray("menus");
        // Menu index 2 is expected to be the "vod" menu with id 3, and index 4 the "user" menu.
        ReturnDefaultElement menus = new XMediaVodImp().queryMenuList(0, "en_US", "", true);
        assertEquals(menuData.length(), menus.menus.size());
        ElementMenuInfo movies = menus.menus.get(2);
        assertEquals(3, movies.menuId);
        assertEquals("vod", movies.type);
        assertEquals(menuData.getJSONObject(2).getJSONArray("childMenus").length(), movies.childMenus.size());
        assertEquals("user", menus.menus.get(4).type);

        assertEquals(data.getJSONObject("config").getInt("pVodDuration"),
                new XMediaBaseImp().queryConfig().configInfo.pVodDuration);

        ElementMaterialsInfo material = new XMediaADImp().queryAD("Home").adDetail.materials.get(0);
        assertEquals("5", material.duration);
        assertTrue(material.isAllowJump);
        assertEquals(3, material.allowSecondsJump);

        // Asks for channels with 0, -1 and null and expects every channel in server.json back,
        // with today's programme filled in.
        ReturnDefaultElement channels = new XMediaLiveImp().queryChannelList(0, -1, null);
        assertEquals(data.getJSONArray("channels").length(), channels.channels.size());
        assertEquals("News 24", channels.channels.get(0).channelName);
        assertFalse(channels.channels.get(0).todayProgram.isEmpty());

        // Anna has read the first message; the other two are unread.
        assertEquals("2", new XMediaSMSImp().getUnReadMessagesNumber().count);

        // The second version entry is expected to carry version code 110.
        assertEquals(110, new XMediaAppUpgradeImp().checkUpgrade("com.ralvivo.mobile").allVersion.get(1).versionCode);
    }

    @Test
    public void signInGivesATokenThatTheNextRequestsCarry() {
        // Another device than Anna's signed-in tablet, whose session the other tests use.
        XMediaAPIManager.newInstance().initAPI(MAIN_URL, "0a1b2c3d4e5f", "androidmobile", "", "1.0.0",
                "", "", "SDMC", "1", "112233445566", true, "", "en_US", Build.MODEL, "976", "platform-1");
        APIXMediaUser user = new APIXMediaUser();
        // A wrong password answers 1002 instead of failing the request.
        assertEquals(1002, user.login("anna", "wrong", false).resultCode);
        ReturnDefaultElement login = user.login("anna", "123456", false);
        assertEquals(0, login.resultCode);
        assertEquals("u1001", login.userInfo.userid);
        assertEquals("0", login.userInfo.parentControlUsed);
        // Logging in alone does not make later requests carry the new token; the count is still 0
        // until setToken passes it on.
        assertEquals("0", new XMediaSMSImp().getUnReadMessagesNumber().count);
        XMediaAPIManager.newInstance().setToken(login.token);
        assertEquals("2", new XMediaSMSImp().getUnReadMessagesNumber().count);
    }

    @Test
    public void failedRequestsGiveTheDefaultElementAndUnreadableRepliesNull() throws Exception {
        // No server address yet: nothing can be sent.
        initAPI("", "anna-session-token");
        // With an empty address the call returns a default element: resultCode -1 and no menus.
        ReturnDefaultElement none = new XMediaVodImp().queryMenuList(0, "en_US", "", true);
        assertEquals(-1, none.resultCode);
        assertNull(none.menus);

        // A path the server doesn't serve answers HTTP 404.
        initAPI(MAIN_URL, "anna-session-token");
        assertEquals(-1, new XMediaBaseImp().getFAQAgreement().resultCode);

        // Port 0 lets the system pick a free port for a server that answers every path with an
        // HTML page.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        html.start();
        // Redirects requests to the HTML server; an HTTP 200 reply that is not JSON gives null,
        // unlike the failures above, which give -1.
        System.setProperty("ralvivo.server", "http://127.0.0.1:" + html.getAddress().getPort());
        try {
            assertNull(new XMediaVodImp().queryMenuList(0, "en_US", "", true));
        } finally {
            System.setProperty("ralvivo.server", server.baseUrl());
            html.stop(0);
        }
    }

    @Test
    public void tokenErrorsRefreshTheTokenAndRepeatTheCall() {
        initAPI(MAIN_URL, "anna-session-token");
        // A stale stored token makes the server answer with a token error. The call is then
        // expected to refresh the token, tell the listener about the new token and the user, and
        // repeat itself so that it succeeds.
        XMediaApiUtil.setUserToken("stale-token");
        String[] told = new String[2];
        XMediaAPIManager.newInstance().setTokenListener((token, user) -> {
            told[0] = token;
            told[1] = user.userid;
        });
        ReturnDefaultElement config = new XMediaBaseImp().queryConfig();
        assertEquals(0, config.resultCode);
        assertEquals(300, config.configInfo.pVodDuration);
        assertEquals("u1001", told[1]);
        // The refreshed token also becomes the token stored for later requests.
        assertEquals(told[0], XMediaApiUtil.getUserToken());
        assertNotEquals("stale-token", told[0]);

        // A refresh without an access token fails with 6000, which replaces the reply's 6002.
        initAPI(MAIN_URL, "");
        XMediaApiUtil.setUserToken("stale-token");
        assertEquals(6000, new XMediaBaseImp().queryConfig().resultCode);
        // The listener is shared state, so it is cleared to keep it from reacting in other tests.
        XMediaAPIManager.newInstance().setTokenListener(null);
    }
}
