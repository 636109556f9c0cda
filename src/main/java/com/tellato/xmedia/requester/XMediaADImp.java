package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaADImp {

    private static final String TAG = "XMediaADImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Every early failure returns the fresh, empty element; only a null from RequestHelper.parseReturnDefault reaches the
     * caller as null.
     */
    public ReturnDefaultElement queryAD(String type) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getADAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getADAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("type", type);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get AD result fail.");
            return mRet;
        }

        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        // On these codes a new token is fetched: 0 resends the whole request, and any other value
        // replaces the server's resultCode.
        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                try { RETRYING.set(Boolean.TRUE); return queryAD(type); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }
}
