/*
 * Sends four video-play requests to the server and turns each reply into a ReturnDefaultElement.
 * Every method follows the same path: look up the endpoint address, build a JSON body, post it
 * with the user token, then parse the reply bytes. If the parsed resultCode is 6000, 6001 or 6002,
 * the method asks APITokenUtils for a new token. When that call returns 0, the method repeats
 * itself once with the same arguments, and the per-thread RETRYING flag blocks a second refresh.
 * Early failures return a new, unfilled element, while a null from the parser is passed back as
 * null.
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
 * 视频播放
 */
public class XMediaPlayImp {
    private static final String TAG = "XMediaPlayImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

   public ReturnDefaultElement getPlayQuality(){
       // This element is returned as is on every early exit, so callers get whatever defaults
       // ReturnDefaultElement sets instead of null.
       ReturnDefaultElement elements = new ReturnDefaultElement();
       String api = XMediaApiUtil.getPlayQualityAPIAddress();
       // TextUtils.isEmpty is true for both null and empty, so no request is sent without an
       // address.
       if(TextUtils.isEmpty(api)){
           APILogUtil.e(TAG, "getPlayQualityAPIAddress fail");
           return elements;
       }
       JSONObject obj = new JSONObject();
       try {
           obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
       }catch (JSONException jex){
           APILogUtil.e(TAG, "Exception:" + jex.toString());
           return elements;
       }

       // The client is built on every call, including the repeat after a token refresh, so the
       // repeat reads the user token from XMediaApiUtil again instead of reusing the old one.
       XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
       String jsonStr = obj.toString();
       // String.getBytes() with no argument uses the platform default charset, which is UTF-8 on
       // Android.
       byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
       // A null here means the post produced no reply bytes. The caller then gets the same
       // unfilled element as on the empty-address path, so the two cases look alike from outside.
       if(bytes == null){
           APILogUtil.e(TAG, "get play duration result fail.");
           return elements;
       }
       XMediaJsonParser parser = new XMediaJsonParser();
       // The parsed element replaces the default one. If parsing yields null, the next check hands
       // that null straight to the caller.
       elements = parser.parseReturnDefault(bytes);
       if(elements == null){
           return elements;
       }
       // 6000-6002: token problems, refresh the token and retry
       if(elements.resultCode == 6000 ||
               elements.resultCode == 6001 ||
               elements.resultCode == 6002){
           // A getToken result of 0 means the refresh worked. The method then calls itself with
           // the same arguments, once; a further 6000-6002 answer is returned as parsed.
           if (RETRYING.get() != null) return elements;
           int tokenCode = APITokenUtils.getInstance().getToken();
           if(tokenCode == 0){
               // The flag is set only around the nested call and is removed in finally, even if
               // that call throws, so a later call on this thread can refresh again. Example:
               // first reply 6001, getToken gives 0, the repeat gets 6002, and the flag makes the
               // repeat return that 6002 unchanged.
               try { RETRYING.set(Boolean.TRUE); return getPlayQuality(); } finally { RETRYING.remove(); }
           }else{
               // After a failed refresh the caller sees the getToken code instead of 6000-6002.
               // For example, if getToken returns 3, resultCode becomes 3.
               elements.resultCode = tokenCode;
           }
       }
       return elements;
   }

    /**
     * 播放鉴权
     * @param id contentId
     */
    public ReturnDefaultElement playAuth(String id, String type, String playType){
        // Asks the server whether this device may play content id of the given type, using the
        // same post, parse and token-retry path as getPlayQuality.
        ReturnDefaultElement elements = new ReturnDefaultElement();
        String api = XMediaApiUtil.getPlayAuthorityAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getPlayAuthorityAPIAddress fail");
            return elements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // org.json's put with a null value removes the key, so a null id or type is left out
            // of the body rather than sent as null.
            obj.put("contentId", id);
            obj.put("type", type);
            // isEmpty() is called directly on playType, so playType must be non-null. An empty
            // string only leaves the playType key out of the body.
            if(!playType.isEmpty()){
                obj.put("playType", playType);
            }
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return elements;
        }

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get play auth result fail.");
            return elements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        elements = parser.parseReturnDefault(bytes);
        if(elements == null){
            return elements;
        }
        if(elements.resultCode == 6000 ||
                elements.resultCode == 6001 ||
                elements.resultCode == 6002){
            if (RETRYING.get() != null) return elements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // The repeat passes the same three arguments, so the body is rebuilt from scratch
                // and the post uses the token read after the refresh.
                try { RETRYING.set(Boolean.TRUE); return playAuth(id, type, playType); } finally { RETRYING.remove(); }
            }else{
                elements.resultCode = tokenCode;
            }
        }
        return elements;
    }

    public ReturnDefaultElement playNoAuth(String id, String type, String mediaType){
        // Follows the same flow as playAuth against the no-authority address. The body carries
        // mediaType instead of playType and has no device MAC.
        ReturnDefaultElement elements = new ReturnDefaultElement();
        String api = XMediaApiUtil.getPlayNoAuthorityAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getPlayNoAuthorityAPIAddress fail");
            return elements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("contentId", id);
            obj.put("type", type);
            // mediaType is put unconditionally; as with the other string keys, a null value just
            // leaves it out of the body.
            obj.put("mediaType", mediaType);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return elements;
        }

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get play auth result fail.");
            return elements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        elements = parser.parseReturnDefault(bytes);
        if(elements == null){
            return elements;
        }
        if(elements.resultCode == 6000 ||
                elements.resultCode == 6001 ||
                elements.resultCode == 6002){
            if (RETRYING.get() != null) return elements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                try { RETRYING.set(Boolean.TRUE); return playNoAuth(id, type, mediaType); } finally { RETRYING.remove(); }
            }else{
                elements.resultCode = tokenCode;
            }
        }
        return elements;
    }

    /**
     * 播放时间记录
     */
    public ReturnDefaultElement playDurationRecord(String id, String type, String code,
                                                   String playDuration, String releaseDevice){
        // Reports a play duration for content id. All five arguments go out as strings next to the
        // device MAC, with code sent under the key playCode.
        ReturnDefaultElement elements = new ReturnDefaultElement();
        String api = XMediaApiUtil.getPlayDurationAPIAddress();
        if(TextUtils.isEmpty(api)){
            APILogUtil.e(TAG, "getPlayDurationAPIAddress fail");
            return elements;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("contentId", id);
            obj.put("type", type);
            obj.put("playCode", code);
            obj.put("playDuration", playDuration);
            obj.put("releaseDevice", releaseDevice);
        }catch (JSONException jex){
            APILogUtil.e(TAG, "Exception:" + jex.toString());
            return elements;
        }

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String jsonStr = obj.toString();
        byte[] bytes = httpUtil.postJsonToServer(api, jsonStr.getBytes());
        if(bytes == null){
            APILogUtil.e(TAG, "get play duration result fail.");
            return elements;
        }
        XMediaJsonParser parser = new XMediaJsonParser();
        elements = parser.parseReturnDefault(bytes);
        if(elements == null){
            return elements;
        }
        if(elements.resultCode == 6000 ||
                elements.resultCode == 6001 ||
                elements.resultCode == 6002){
            if (RETRYING.get() != null) return elements;
            int tokenCode = APITokenUtils.getInstance().getToken();
            if(tokenCode == 0){
                // A repeat after a refresh posts the same five values again under the new token.
                try { RETRYING.set(Boolean.TRUE); return playDurationRecord(id, type, code, playDuration, releaseDevice); } finally { RETRYING.remove(); }
            }else{
                // On a failed refresh the getToken code overwrites the server's 6000-6002 code, so
                // the caller sees the refresh outcome instead.
                elements.resultCode = tokenCode;
            }
        }
        return elements;
    }
}
