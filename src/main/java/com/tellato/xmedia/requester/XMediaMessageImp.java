/*
 * Each method builds a JSON body holding the device MAC, plus id and result when reporting a
 * result. It posts the body's default-charset bytes through XMediaHttpUtil.postJsonToServer and
 * parses the reply with XMediaJsonParser.parseMessageReturn into a ReturnMessageElement. An empty
 * address, a JSONException or a null reply each return a freshly constructed element, and a null
 * parse is returned as null. On resultCode 6000, 6001 or 6002, a renewal that returns 0 triggers
 * one recursive repeat guarded by RETRYING, while a failed renewal puts its non-zero code into
 * resultCode.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnMessageElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaMessageImp {

    private static final String TAG = "XMediaMessageImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    public ReturnMessageElement getMessages(){

        ReturnMessageElement defaultElement = new ReturnMessageElement();

        String address = XMediaApiUtil.getMessagesAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getMessagesAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        // String.getBytes() with no argument encodes using the platform default charset.
        String sendJson = jObj.toString();

        // The token is read on each call, so the recursive repeat posts with the token stored
        // after renewal.
        XMediaHttpUtil util = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] returnInfo = util.postJsonToServer(address, sendJson.getBytes());

        if (null != returnInfo) {
            XMediaJsonParser json = new XMediaJsonParser();
            defaultElement = json.parseMessageReturn(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (RETRYING.get() != null) break;
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        // The flag is set inside try and cleared in finally. The nested call
                        // returns its reply as parsed if it again gets 6000-6002.
                        try { RETRYING.set(Boolean.TRUE); defaultElement = getMessages(); } finally { RETRYING.remove(); }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "get messages result fail.");
        }

        return defaultElement;
    }

    /**
     * msgId is sent under the key id and result is sent as given, and the repeat reuses both.
     */
    public ReturnMessageElement postMessageResult(int msgId, String result){

        ReturnMessageElement defaultElement = new ReturnMessageElement();

        String address = XMediaApiUtil.getMessageResultAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getMessageResultAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("result", result);
            jObj.put("id", msgId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        String sendJson = jObj.toString();

        XMediaHttpUtil util = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] returnInfo = util.postJsonToServer(address, sendJson.getBytes());

        if (null != returnInfo) {
            XMediaJsonParser json = new XMediaJsonParser();
            defaultElement = json.parseMessageReturn(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (RETRYING.get() != null) break;
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        // Only one repeat happens per top-level call on this thread, because the
                        // nested call sees the flag and skips renewal.
                        try { RETRYING.set(Boolean.TRUE); defaultElement = postMessageResult(msgId,result); } finally { RETRYING.remove(); }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "post message result fail.");
        }

        return defaultElement;
    }
}
