/*
 * Forwards each call unchanged to RequestHelper and keeps no state of its own, so its nulls and
 * failures come from there.
 */
package com.tellato.xmedia.requester;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another name of RequestHelper, the requesters' shared helper.
 */
public class XMediaHttpHelper {

    /**
     * Null when the post fails or the answer is not 2xx; nothing is thrown.
     */
    public static byte[] postJson(JSONObject json, XMediaHttpUtil httpUtil, String url) {
        return RequestHelper.postJson(json, httpUtil, url);
    }

    public static ReturnDefaultElement parseReturnDefault(byte[] data) {
        return RequestHelper.parseReturnDefault(data);
    }

    public static String appendExceptionMessage(JSONException e, StringBuilder prefix) {
        return RequestHelper.appendExceptionMessage(e, prefix);
    }
}
