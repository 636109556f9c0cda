/*
 * Sends favourites and play-history requests (add or act on a favourite, list favourites, record
 * progress, list history, delete history) and parses each reply into a ReturnDefaultElement. Each
 * method looks up its endpoint address, builds a JSON body from its arguments, posts it with the
 * user token, and parses the reply bytes. Replies coded 6000, 6001 or 6002 trigger one token
 * refresh through APITokenUtils. When the refresh returns 0, the method calls itself again with
 * the same arguments, and RETRYING keeps that repeat from refreshing a second time. A missing
 * address, a body error or no reply bytes all return a new, unfilled element, while a null from
 * the parser is passed back as null.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RETRYING is static, so the retry guard is shared by every instance of this class on a thread. It
 * is a separate field from the guard in the other request classes.
 */
public class XMediaRecordImp {
    private static final String TAG = "XMediaRecordImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();
    /**
     * 添加收藏
     */
    public ReturnDefaultElement actionFavorites(String assetId, String type, int action){
        // Sends a favourite action for assetId. Unlike the play-history calls below, the body
        // carries no device MAC, and action goes out as a JSON number.
        ReturnDefaultElement defaultElements = new ReturnDefaultElement();
        String api = XMediaApiUtil.getFavorityAddAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getFavorityAddAPIAddress fail");
            return defaultElements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("assetId", assetId);
            obj.put("type", type);
            // Putting an int cannot raise JSONException, so the catch here is reached only through
            // the string keys.
            obj.put("action", action);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return defaultElements;
        }
        // The client is created on each call with the token read at that moment, which is what
        // lets the repeat after a refresh use the new token.
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get http result fail.");
            return defaultElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        // The parser's result replaces the fallback element, so a null parse becomes the method's
        // return value.
        defaultElements = parser.parseReturnDefault(bytes);
        if(defaultElements == null){
            return defaultElements;
        }
        // 6000-6002: token problems, refresh the token and retry
        if(defaultElements.resultCode == 6000 ||
                defaultElements.resultCode == 6001 ||
                defaultElements.resultCode == 6002){
            if (RETRYING.get() != null) return defaultElements;
            // Reached only on the first pass. getToken runs synchronously on the calling thread,
            // and its result decides whether the request is repeated.
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // The finally clears the flag after the nested call ends, whether it returns or
                // throws. Example: first reply 6000, getToken returns 0, the repeat replies 6001
                // and sees the flag set, so 6001 is returned and the flag is then removed.
                try { RETRYING.set(Boolean.TRUE); return actionFavorites(assetId, type, action); } finally { RETRYING.remove(); }
            }else{
                // The refresh code overwrites the server's 6000-6002 code, so callers can tell
                // that the refresh itself failed. For example, a getToken result of 2 becomes
                // resultCode 2.
                defaultElements.resultCode = tokenCode;
            }
        }
        return defaultElements;
    }

    /**
     * 终端得到特定类型的收藏列表
     */
    public ReturnDefaultElement getFavorites(String type, int page, int pageSize){
        // Fetches one page of favourites of the given type. The body has no device MAC, and page
        // and pageSize go out as JSON numbers, not strings.
        ReturnDefaultElement defaultElements = new ReturnDefaultElement();
        String api = XMediaApiUtil.getFavorityListAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getFavorityListAPIAddress fail");
            return defaultElements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("page", page);
            // page and pageSize are sent exactly as passed; no range check is done here, so zero
            // or negative values reach the server.
            obj.put("pageSize", pageSize);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return defaultElements;
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get http result fail.");
            return defaultElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        defaultElements = parser.parseReturnDefault(bytes);
        if(defaultElements == null){
           return defaultElements;
        }
        if(defaultElements.resultCode == 6000 ||
                defaultElements.resultCode == 6001 ||
                defaultElements.resultCode == 6002){
            if (RETRYING.get() != null) return defaultElements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // The repeat asks for the same page and size again under the refreshed token.
                try { RETRYING.set(Boolean.TRUE); return getFavorites(type, page, pageSize); } finally { RETRYING.remove(); }
            }else{
                defaultElements.resultCode = tokenCode;
            }
        }
        return defaultElements;
    }

    /**
     * 播放历史记录
     */
    public ReturnDefaultElement actionPlayHistory(String assetId, String type, String playId,
                                                  String playName, String playSort, String playProgress){
        // Records play progress for assetId. The body carries the device MAC plus five string
        // fields, and any null argument drops its key, since org.json's put removes a key given
        // null.
        ReturnDefaultElement defaultElements = new ReturnDefaultElement();
        String api = XMediaApiUtil.getPlayRecordAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getPlayRecordAPIAddress fail");
            return defaultElements;
        }
        JSONObject obj = new JSONObject();
        try {
            // The MAC comes from XMediaAPIManager at call time, so a repeat after refresh sends
            // the value current then.
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("assetId", assetId);
            obj.put("type", type);
            obj.put("playId", playId);
            obj.put("playName", playName);
            obj.put("playSort", playSort);
            obj.put("playProgress", playProgress);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return defaultElements;
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get http result fail.");
            return defaultElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        defaultElements = parser.parseReturnDefault(bytes);
        if(defaultElements == null){
            return defaultElements;
        }
        if(defaultElements.resultCode == 6000 ||
                defaultElements.resultCode == 6001 ||
                defaultElements.resultCode == 6002){
            if (RETRYING.get() != null) return defaultElements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // The repeat reposts the same progress values; all six arguments are passed
                // through unchanged.
                try { RETRYING.set(Boolean.TRUE); return actionPlayHistory(assetId, type, playId, playName, playSort, playProgress); } finally { RETRYING.remove(); }
            }else{
                defaultElements.resultCode = tokenCode;
            }
        }
        return defaultElements;
    }

    public ReturnDefaultElement getPlayHistorys(String type, int page, int pageSize){
        // Fetches one page of play history for the given type, tied to the device MAC. page and
        // pageSize are sent as JSON numbers.
        ReturnDefaultElement defaultElements = new ReturnDefaultElement();
        String api = XMediaApiUtil.getPlayRecordListAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getPlayRecordListAPIAddress fail");
            return defaultElements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("type", type);
            // The order of the put calls does not matter, since a JSONObject does not keep key
            // order when serialized.
            obj.put("pageSize", pageSize);
            obj.put("page", page);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return defaultElements;
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get http result fail.");
            return defaultElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        defaultElements = parser.parseReturnDefault(bytes);
        if(defaultElements == null){
            return defaultElements;
        }
        if(defaultElements.resultCode == 6000 ||
                defaultElements.resultCode == 6001 ||
                defaultElements.resultCode == 6002){
            if (RETRYING.get() != null) return defaultElements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                try { RETRYING.set(Boolean.TRUE); return getPlayHistorys(type, page, pageSize); } finally { RETRYING.remove(); }
            }else{
                defaultElements.resultCode = tokenCode;
            }
        }
        return defaultElements;
    }

    public ReturnDefaultElement deletePlayHistoryList(String assetId, String type, String actionType){
        // Sends a delete request for history entries matching assetId, type and actionType,
        // together with the device MAC.
        ReturnDefaultElement defaultElements = new ReturnDefaultElement();
        String api = XMediaApiUtil.getPlayRecordDelAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getPlayRecordDelAPIAddress fail");
            return defaultElements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("assetId", assetId);
            obj.put("type", type);
            obj.put("actionType", actionType);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return defaultElements;
        }
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get http result fail.");
            return defaultElements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        defaultElements = parser.parseReturnDefault(bytes);
        if(defaultElements == null){
            return defaultElements;
        }
        if(defaultElements.resultCode == 6000 ||
                defaultElements.resultCode == 6001 ||
                defaultElements.resultCode == 6002){
            if (RETRYING.get() != null) return defaultElements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // The repeat sends the same delete request once more under the refreshed token.
                try { RETRYING.set(Boolean.TRUE); return deletePlayHistoryList(assetId, type, actionType); } finally { RETRYING.remove(); }
            }else{
                // The caller sees the refresh code here, not the server's token code.
                defaultElements.resultCode = tokenCode;
            }
        }
        return defaultElements;
    }
}
