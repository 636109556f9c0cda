/*
 * Hands each call on to RequestHelper unchanged and holds no state, so its results and nulls are
 * RequestHelper's.
 */
package com.tellato.xmedia.requester;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another name of RequestHelper, the requesters' shared helper.
 */
public class NetworkHelper {

    public static byte[] sendRequest(JSONObject json, XMediaHttpUtil httpUtil, String url) {
        return RequestHelper.postJson(json, httpUtil, url);
    }

    public static ReturnDefaultElement parseResult(byte[] data) {
        return RequestHelper.parseReturnDefault(data);
    }

    /**
     * Appends the exception's text to prefix in place, so the caller's builder is changed too.
     */
    public static String exceptionMessage(JSONException e, StringBuilder prefix) {
        return RequestHelper.appendExceptionMessage(e, prefix);
    }
}
