package com.tellato.xmedia.requester;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONObject;

/**
 * The requesters' shared helper: base address, JSON post, reply parse and exception text.
 * NetworkHelper, XMediaHttpHelper and TextUtils2 hand their calls on to it.
 */
public class RequestHelper {

    /**
     * The current main base address from XMediaAPIManager, "" until initAPI has run.
     */
    public static String getServerUrl() {
        String url = XMediaAPIManager.newInstance().getServerUrl();
        return url == null ? "" : url;
    }

    /**
     * Posts the JSON object's text with the given HTTP util. Null when nothing came back.
     */
    public static byte[] postJson(JSONObject json, XMediaHttpUtil httpUtil, String url) {
        return httpUtil.jsonPost(json, url);
    }

    /**
     * Parses a reply into a ReturnDefaultElement, or null when it is not a JSON object.
     */
    public static ReturnDefaultElement parseReturnDefault(byte[] data) {
        return new XMediaJsonParser().parseReturnDefault(data);
    }

    /**
     * The prefix followed by the exception's text.
     */
    public static String appendExceptionMessage(Exception e, StringBuilder prefix) {
        return prefix.append(e).toString();
    }
}
