package com.tellato.xmedia.requester;

import com.alnora.crypto.api.XMediaMD5Util;
import com.tellato.xmedia.acpi.XMediaAPIManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Posts JSON bodies to the server. The user token given at construction goes out as the "token"
 * header, with the device values of XMediaApiUtil and the vendor beside it. Every post answers
 * the reply body of an HTTP 2xx answer, or null on any failure; nothing is thrown.
 * <p>
 * When the system property "ralvivo.server" is set (e.g. "http://127.0.0.1:43210"), it replaces
 * the scheme, host and port of every address posted to; the path stays.
 */
public class XMediaHttpUtil {

    private static final String TAG = "XMediaHttpUtil";
    private static final String SERVER_PROPERTY = "ralvivo.server";

    private final String mUserToken;

    public XMediaHttpUtil(String userToken) {
        mUserToken = userToken;
    }

    public byte[] postJsonToServer(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target(url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            header(conn, "token", mUserToken);
            header(conn, "mac", XMediaApiUtil.getDeviceMac());
            header(conn, "deviceType", XMediaApiUtil.getDeviceType());
            header(conn, "deviceModel", XMediaApiUtil.getDeviceModel());
            header(conn, "appVersion", XMediaApiUtil.getAppVersion());
            header(conn, "language", XMediaApiUtil.getLanaguage());
            header(conn, "areaCode", XMediaApiUtil.getAreaCode());
            header(conn, "supportH265", XMediaApiUtil.getIsSupportH265());
            header(conn, "vendor", XMediaAPIManager.newInstance().getVendor());
            OutputStream out = conn.getOutputStream();
            if (body != null) {
                out.write(body);
            }
            out.close();
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                APILogUtil.e(TAG, "HTTP " + code + " from " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toByteArray();
        } catch (Exception e) {
            APILogUtil.e(TAG, "post to " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public byte[] jsonPost(JSONObject obj, String url) {
        return postJsonToServer(url, obj.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Posts a copy of obj with "timestamp" (ms) and "sign": the MD5 of its keys sorted, joined as
     * k=v with '&', followed by the platform id given to initAPI.
     */
    public byte[] doPostWithSign(JSONObject obj, String url) {
        try {
            JSONObject signed = new JSONObject(obj.toString());
            signed.put("timestamp", String.valueOf(System.currentTimeMillis()));
            ArrayList<String> keys = new ArrayList<>();
            for (Iterator<String> it = signed.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys);
            StringBuilder canonical = new StringBuilder();
            for (String key : keys) {
                if (canonical.length() > 0) {
                    canonical.append('&');
                }
                canonical.append(key).append('=').append(signed.get(key));
            }
            canonical.append(XMediaAPIManager.newInstance().getPlatformId());
            signed.put("sign", XMediaMD5Util.getMD5(canonical.toString()));
            return jsonPost(signed, url);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return null;
        }
    }

    private static void header(HttpURLConnection conn, String name, String value) {
        if (value != null && !value.isEmpty()) {
            conn.setRequestProperty(name, value);
        }
    }

    /**
     * The address with its scheme, host and port replaced by the "ralvivo.server" setting when it
     * is set; an address without a host stays as it is.
     */
    private static String target(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        int hostStart = url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
