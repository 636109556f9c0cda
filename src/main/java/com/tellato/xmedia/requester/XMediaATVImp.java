/*
 * Fetches paged ATV lists from two server addresses, one for channels and one for contents. It
 * posts a JSON body of type, page and pageSize and parses the reply with
 * XMediaJsonParser.parseATVReturn. Both methods take the same path: resolve the address, build the
 * body, post it with the current user token and parse the reply. On result code 6000, 6001 or 6002
 * they ask APITokenUtils for a new token and repeat the request once. The static per-thread
 * RETRYING flag is the only shared state, so callers on different threads each get their own
 * single repeat.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.elements.ReturnATVElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaATVImp {

    private static final String TAG = "XMediaATVImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Returns the empty ReturnATVElement when the address is missing, the JSON cannot be built or
     * the post yields no bytes, and passes a null from parseATVReturn through as null. Example:
     * the reply code is 6002 and getToken returns 0, so the repeat runs; it gets 6002 again and
     * returns that element unchanged because RETRYING is set.
     */
    public ReturnATVElement queryChannels(String type, int page, int pageSize) {

        ReturnATVElement mRet = new ReturnATVElement();

        String address = XMediaApiUtil.getATVChannelsAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getATVChannelsAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            // An empty or null type is sent as "All", and because the parameter itself is
            // reassigned, a repeat below also sends "All".
            if (TextUtils.isEmpty(type)) {
                type = "All";
            }
            object.put("type", type);
            object.put("page", page);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get http result fail.");
            return mRet;
        }

        XMediaJsonParser parser = new XMediaJsonParser();
        mRet = parser.parseATVReturn(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                // The finally clears the flag even if the repeat throws, so the next top-level
                // call on this thread can refresh again; the repeat builds a new XMediaHttpUtil
                // and so reads getUserToken afresh.
                try { RETRYING.set(Boolean.TRUE); return queryChannels(type, page, pageSize); } finally { RETRYING.remove(); }
            }
            // A nonzero getToken result replaces the server code. For example, a reply of 6000
            // with getToken returning -1 reaches the caller as -1.
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * Runs the same steps as queryChannels against the contents address, with identical failure
     * returns, the same "All" default and the same single repeat.
     */
    public ReturnATVElement queryDataSource(String type, int page, int pageSize) {

        ReturnATVElement mRet = new ReturnATVElement();

        String address = XMediaApiUtil.getATVContentsAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getATVContentsAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            if (TextUtils.isEmpty(type)) {
                type = "All";
            }
            object.put("type", type);
            object.put("page", page);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get http result fail.");
            return mRet;
        }

        XMediaJsonParser parser = new XMediaJsonParser();
        mRet = parser.parseATVReturn(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                try { RETRYING.set(Boolean.TRUE); return queryDataSource(type, page, pageSize); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }
}
