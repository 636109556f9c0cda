/*
 * Talks to the app upgrade server: it checks a package for an update, fetches a download address
 * by id and reports how an upgrade went. Each method posts a JSON body with the device MAC and its
 * own fields using the current user token. Every reply is parsed with
 * XMediaJsonParser.parseUpgradeReturn into a ReturnAppUpgradeElement. On result code 6000, 6001 or
 * 6002 a method asks APITokenUtils for a new token, and if that returns 0 it repeats itself once
 * with the same arguments while the per-thread RETRYING flag is set.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaAppUpgradeImp {

    private static final String TAG = "XMediaAppUpgradeImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Returns the empty element when the address is missing, the JSON cannot be built or no reply
     * bytes arrive. A null from parseUpgradeReturn reaches the caller as null.
     */
    public ReturnAppUpgradeElement checkUpgrade(String packageName) {
        ReturnAppUpgradeElement mRet = new ReturnAppUpgradeElement();

        String address = XMediaApiUtil.getAppUpgradeCheckAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppUpgradeCheckAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("packageName", packageName);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "check upgrade result fail.");
            return mRet;
        }

        XMediaJsonParser parser = new XMediaJsonParser();
        mRet = parser.parseUpgradeReturn(data);

        if (mRet == null) {
            return mRet;
        }

        // Example: a server code of 6001 with getToken returning 0 makes one repeat. If the repeat
        // also gets 6001, it returns that element because RETRYING is set, and the outer call
        // hands it back.
        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                // The finally removes the flag even when the repeat throws, so the next top-level
                // call on this thread can refresh again.
                try { RETRYING.set(Boolean.TRUE); return checkUpgrade(packageName); } finally { RETRYING.remove(); }
            }
            // When getToken is nonzero there is no repeat, and that value replaces the 6000 to
            // 6002 code in the element returned.
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * id is sent as a string. The three early failures return the empty element, and the reply
     * goes through the same parser as checkUpgrade.
     */
    public ReturnAppUpgradeElement obtainDownloadAddress(String id) {
        ReturnAppUpgradeElement mRet = new ReturnAppUpgradeElement();

        String address = XMediaApiUtil.getAppUpgradeDownloadUrlAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppUpgradeDownloadUrlAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("id", id);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get download address fail.");
            return mRet;
        }

        XMediaJsonParser parser = new XMediaJsonParser();
        mRet = parser.parseUpgradeReturn(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                try { RETRYING.set(Boolean.TRUE); return obtainDownloadAddress(id); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * All five status fields are put as given. Any null one is left out of the body, since
     * JSONObject.put removes the key for a null value.
     */
    public ReturnAppUpgradeElement postUpgradeStatus(String packageName, String version, String oldVersion, String status, String errorMessage) {
        ReturnAppUpgradeElement mRet = new ReturnAppUpgradeElement();

        String address = XMediaApiUtil.getAppUpgradePostStatusAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppUpgradePostStatusAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("packageName", packageName);
            object.put("version", version);
            object.put("oldVersion", oldVersion);
            object.put("status", status);
            object.put("errorMessage", errorMessage);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "post upgrade status fail.");
            return mRet;
        }

        XMediaJsonParser parser = new XMediaJsonParser();
        mRet = parser.parseUpgradeReturn(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                // The repeat resends the same five fields, so the same report is posted a second
                // time after a successful token refresh.
                try { RETRYING.set(Boolean.TRUE); return postUpgradeStatus(packageName, version, oldVersion, status, errorMessage); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }
}
