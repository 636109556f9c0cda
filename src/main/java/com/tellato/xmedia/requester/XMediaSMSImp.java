/*
 * Sends message and sharing requests for this device and parses each reply into a ReturnSMSElement
 * through parseSMSReturn. The calls cover listing all or unread messages, counting unread
 * messages, reporting a message's read state, and posting shared content. Each method reads its
 * endpoint address, builds a JSON body that always holds the device MAC, posts it with the user
 * token, and parses the reply. A reply coded 6000, 6001 or 6002 leads to one getToken call. When
 * that returns 0, the method calls itself once more, and the thread-local RETRYING flag makes that
 * repeat return its reply as parsed.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaSMSImp {
    private static final String TAG = "XMediaMessageImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * 获取所有消息列表
     */
    public ReturnSMSElement getMessages(){
        // This fallback is what callers receive on each early exit, so they get an unfilled
        // ReturnSMSElement instead of null.
        ReturnSMSElement msgElements = new ReturnSMSElement();
        String api = XMediaApiUtil.getSMSAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getSMSAPIAddress fail");
            return msgElements;
        }
        JSONObject obj = new JSONObject();
        try {
            // The body for listing messages holds only the device MAC, so which messages come back
            // depends on the device and the token.
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return msgElements;
        }
        // The client is built per call from the current user token, so after a refresh the repeat
        // posts with the new token.
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get messages result fail.");
            return msgElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        // parseSMSReturn replaces the fallback element; if it yields null, that null is returned
        // by the next check.
        msgElements = parser.parseSMSReturn(bytes);
        if(msgElements == null){
            return msgElements;
        }
        // 6000-6002: token problems, refresh the token and retry
        if(msgElements.resultCode == 6000 ||
                msgElements.resultCode == 6001 ||
                msgElements.resultCode == 6002){
            if (RETRYING.get() != null) return msgElements;
            // getToken runs only when this is not already a repeat; on a repeat the parsed reply
            // has already been returned above.
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // The flag marks the nested call as the repeat and is removed in finally, so the
                // next call on this thread may refresh again. Example: reply 6002, getToken 0, the
                // repeat replies 0, and that reply is returned.
                try { RETRYING.set(Boolean.TRUE); return getMessages(); } finally { RETRYING.remove(); }
            }else{
                // A failed refresh replaces the server's code, so a getToken result of 4 makes
                // resultCode 4.
                msgElements.resultCode = tokenCode;
            }
        }
        return msgElements;
    }

    /**
     * 获取未读消息列表
     */
    public ReturnSMSElement getUnReadMessages(){
        // Lists unread messages through getSMSUnreadAPIAddress, with the same body and retry path
        // as getMessages.
        ReturnSMSElement msgElements = new ReturnSMSElement();
        String api = XMediaApiUtil.getSMSUnreadAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getSMSUnreadAPIAddress fail");
            return msgElements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return msgElements;
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get http result fail.");
            return msgElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        // The unread list is parsed by the same parseSMSReturn as the full list.
        msgElements = parser.parseSMSReturn(bytes);
        if(msgElements == null){
            return msgElements;
        }
        if(msgElements.resultCode == 6000 ||
                msgElements.resultCode == 6001 ||
                msgElements.resultCode == 6002){
            if (RETRYING.get() != null) return msgElements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                try { RETRYING.set(Boolean.TRUE); return getUnReadMessages(); } finally { RETRYING.remove(); }
            }else{
                msgElements.resultCode = tokenCode;
            }
        }
        return msgElements;
    }

    public ReturnSMSElement getUnReadMessagesNumber(){
        // Asks for the unread count through getSMSUnReadAPIAddress, a different address getter
        // from the one used by getUnReadMessages. The body is still just the device MAC.
        ReturnSMSElement msgElements = new ReturnSMSElement();
        String api = XMediaApiUtil.getSMSUnReadAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getSMSUnReadAPIAddress fail");
            return msgElements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return msgElements;
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get http result fail.");
            return msgElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        msgElements = parser.parseSMSReturn(bytes);
        if(msgElements == null){
            return msgElements;
        }
        if(msgElements.resultCode == 6000 ||
                msgElements.resultCode == 6001 ||
                msgElements.resultCode == 6002){
            if (RETRYING.get() != null) return msgElements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                try { RETRYING.set(Boolean.TRUE); return getUnReadMessagesNumber(); } finally { RETRYING.remove(); }
            }else{
                msgElements.resultCode = tokenCode;
            }
        }
        return msgElements;
    }


    /**
     * 发送消息阅读状态
     */
    public ReturnSMSElement postMessageResult(String id){
        // Reports the read state of the message identified by id. A null id is dropped from the
        // body by org.json's put.
        ReturnSMSElement msgElements = new ReturnSMSElement();
        String api = XMediaApiUtil.getSMSShowAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getSMSShowAPIAddress fail");
            return msgElements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("id", id);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return msgElements;
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "post message result fail.");
            return msgElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        msgElements = parser.parseSMSReturn(bytes);
        if(msgElements == null){
            return msgElements;
        }
        if(msgElements.resultCode == 6000 ||
                msgElements.resultCode == 6001 ||
                msgElements.resultCode == 6002){
            if (RETRYING.get() != null) return msgElements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // The repeat reports the same id again under the refreshed token.
                try { RETRYING.set(Boolean.TRUE); return postMessageResult(id); } finally { RETRYING.remove(); }
            }else{
                msgElements.resultCode = tokenCode;
            }
        }
        return msgElements;
    }

    /**
     * 请求分享内容
     */
    public ReturnSMSElement postShareContent(String videoId, String shortLink, String type){
        // Posts shared content for videoId with its shortLink and type, together with the device
        // MAC. Any null argument leaves its key out.
        ReturnSMSElement msgElements = new ReturnSMSElement();
        String api = XMediaApiUtil.getShareContentAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getShareContentAPIAddress fail");
            return msgElements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("videoId", videoId);
            obj.put("shortLink", shortLink);
            obj.put("type", type);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return msgElements;
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "post share content fail.");
            return msgElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        msgElements = parser.parseSMSReturn(bytes);
        if(msgElements == null){
            return msgElements;
        }
        if(msgElements.resultCode == 6000 ||
                msgElements.resultCode == 6001 ||
                msgElements.resultCode == 6002){
            if (RETRYING.get() != null) return msgElements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // The repeat sends the same share request once more under the new token; a further
                // 6000-6002 reply is returned unchanged.
                try { RETRYING.set(Boolean.TRUE); return postShareContent(videoId, shortLink, type); } finally { RETRYING.remove(); }
            }else{
                msgElements.resultCode = tokenCode;
            }
        }
        return msgElements;
    }
}
