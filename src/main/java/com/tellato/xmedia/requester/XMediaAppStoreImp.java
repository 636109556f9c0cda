/*
 * Groups the app store requests: home, menus, categories, list, app info, search, search by
 * category and download address. Each is a synchronous call that resolves its address from
 * XMediaApiUtil, builds a JSON body with its own fields, posts it with the current user token and
 * parses the reply. When the parsed code is 6000, 6001 or 6002, the method asks APITokenUtils for
 * a new token. On a zero result it calls itself once with the same arguments, and the static
 * per-thread RETRYING flag stops a second refresh. queryMenuList is the one method whose transport
 * differs.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method posts a JSON body with the device MAC to one app store address and returns the
 * result of RequestHelper.parseReturnDefault on the reply.
 */
public class XMediaAppStoreImp {

    private static final String TAG = "XMediaAppStoreImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Three early exits (no address, JSON error, no reply) return the empty element built here. A
     * null from RequestHelper.parseReturnDefault is passed to the caller as null, so callers must handle both.
     */
    public ReturnDefaultElement getAppStoreHome(int menuId) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getAppStoreHomeAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppStoreHomeAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            // XMediaAPIManager.newInstance() supplies the MAC on every request, and a repeat reads
            // it again.
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("menuId", menuId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        // getBytes() with no charset encodes with the platform default charset, so the server
        // receives the JSON text as those bytes.
        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get appstore home info result fail.");
            return mRet;
        }

        // parseReturnDefault may return null, which replaces the empty element built above; that
        // is why the null check comes before resultCode is read.
        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        // Only these three codes trigger a refresh. Any other code, success or not, returns the
        // parsed element untouched.
        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            // Inside a repeat the flag is set, so a second 6000 to 6002 code is returned as the
            // server sent it instead of refreshing again and recursing without end.
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                // The finally clears the flag on return or exception, so a later top-level call on
                // this thread may refresh once more.
                try { RETRYING.set(Boolean.TRUE); return getAppStoreHome(menuId); } finally { RETRYING.remove(); }
            }
            // When getToken is nonzero there is no repeat, and its value overwrites the server
            // code. For example, a server reply of 6000 with getToken returning -1 gives the
            // caller resultCode -1.
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * Follows the same failure and repeat rules as getAppStoreHome, including passing a null from
     * parseReturnDefault through; only the transport call differs.
     */
    public ReturnDefaultElement queryMenuList(int menuId) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getAppStoreMenusAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppStoreMenusAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("menuId", menuId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        // Unlike the other methods, the JSONObject itself goes to RequestHelper.postJson together with httpUtil and
        // address, instead of through toString and postJsonToServer. Only a null return counts as
        // failure.
        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = RequestHelper.postJson(object, httpUtil, address);
        if (null == data) {
            APILogUtil.e(TAG, "query menu list result fail");
            return mRet;
        }

        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                // The repeat rebuilds the body and posts again through RequestHelper.postJson,
                // with a new XMediaHttpUtil that reads getUserToken afresh.
                try { RETRYING.set(Boolean.TRUE); return queryMenuList(menuId); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * Sends categoryId as a JSON number next to the MAC. The three early failures return the empty
     * element, and a repeat after a token refresh resends the same id.
     */
    public ReturnDefaultElement queryAppStoreCategories(int categoryId) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getAppStoreCategoriesAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "queryAppCategories fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("categoryId", categoryId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get appstore categories result fail.");
            return mRet;
        }

        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                try { RETRYING.set(Boolean.TRUE); return queryAppStoreCategories(categoryId); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * page and pageSize go out as given, with no range check. A null sortType or sortRule leaves
     * that key out of the body, because JSONObject.put removes the mapping for a null value.
     */
    public ReturnDefaultElement queryAppStoreList(int categoryId, int page, int pageSize, String sortType, String sortRule) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getAppStoreListAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "queryAppStoreList fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("categoryId", categoryId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("sortType", sortType);
            object.put("sortRule", sortRule);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get appstore list result fail.");
            return mRet;
        }

        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                // All five arguments are passed again unchanged, so the repeat asks for the same
                // category, page and sort.
                try { RETRYING.set(Boolean.TRUE); return queryAppStoreList(categoryId, page, pageSize, sortType, sortRule); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * appId is sent as a JSON number. The reply is parsed into the same generic element as every
     * other method in this class.
     */
    public ReturnDefaultElement getAppInfo(int appId) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getAppStoreAppInfoAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppStoreAppInfoAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("appId", appId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        // A null here covers any transport failure that postJsonToServer reports by returning no
        // bytes; the caller then gets the empty element, not null.
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get appstore detail info result fail.");
            return mRet;
        }

        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                try { RETRYING.set(Boolean.TRUE); return getAppInfo(appId); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * keyword is sent as given, and a null keyword leaves the key out of the body, since
     * JSONObject.put drops a null value.
     */
    public ReturnDefaultElement search(String keyword) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getAppStoreSearchAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppStoreSearchAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("keyword", keyword);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get appstore search result fail.");
            return mRet;
        }

        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                // The repeat searches the same keyword once more after a successful token refresh;
                // its own 6000 to 6002 reply is returned as is.
                try { RETRYING.set(Boolean.TRUE); return search(keyword); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * categoryId is a String here and is sent as a JSON string, while queryAppStoreCategories and
     * queryAppStoreList send an int. keyword, page and pageSize go in alongside it unchecked.
     */
    public ReturnDefaultElement searchByCategoryId(String keyword, String categoryId, int page, int pageSize) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getAppStoreSearchByCategoryIdAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppStoreSearchByCategoryIdAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("keyword", keyword);
            object.put("categoryId", categoryId);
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
            APILogUtil.e(TAG, "get appstore search by categoryId result fail.");
            return mRet;
        }

        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                try { RETRYING.set(Boolean.TRUE); return searchByCategoryId(keyword, categoryId, page, pageSize); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }

    /**
     * Sends the same body shape as getAppInfo, the MAC plus a numeric appId, to the download
     * address; its failure and repeat rules match the other methods.
     */
    public ReturnDefaultElement getDownloadUrl(int appId) {
        ReturnDefaultElement mRet = new ReturnDefaultElement();

        String address = XMediaApiUtil.getAppStoreDownloadUrlAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getAppStoreDownloadUrlAPIAddress fail");
            return mRet;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("appId", appId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return mRet;
        }

        String cont = object.toString();

        XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] data = httpUtil.postJsonToServer(address, cont.getBytes());
        if (null == data) {
            APILogUtil.e(TAG, "get appstore download url result fail.");
            return mRet;
        }

        mRet = RequestHelper.parseReturnDefault(data);

        if (mRet == null) {
            return mRet;
        }

        if (mRet.resultCode == 6000 || mRet.resultCode == 6001 || mRet.resultCode == 6002) {
            if (RETRYING.get() != null) return mRet;
            int result = APITokenUtils.getInstance().getToken();
            if (result == 0) {
                // As in every method here, a repeat that fails early returns its own empty
                // element, and the outer call hands that element back.
                try { RETRYING.set(Boolean.TRUE); return getDownloadUrl(appId); } finally { RETRYING.remove(); }
            }
            mRet.resultCode = result;
        }

        return mRet;
    }
}
