/*
 * Wraps a set of shop server calls (categories, goods, favorites, cart, pre-orders, purchases,
 * refunds, order lists and integral), each as a method that returns the parsed reply directly as a
 * ReturnShopElement. Every method follows the same path: fetch its endpoint address, build a JSON
 * body that always carries the device MAC plus that call's own fields, post it with the current
 * user token, and parse the reply bytes. Replies with result code 6000, 6001 or 6002 lead to one
 * token refresh through APITokenUtils and, if that returns 0, a single re-run of the same method.
 * The only shared state in this class is the per-thread RETRYING flag, which limits that re-run to
 * one level.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnShopElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so separate instances behave alike; state that carries across calls
 * lives in the static per-thread flag and in whatever XMediaApiUtil and APITokenUtils keep.
 */
public class XMediaShopImp {

    /**
     * Log tag passed to APILogUtil.e for every failure message in this class.
     */
    private static final String TAG = "XMediaShopImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Posts mac and categoryId to the shop-categories address. Failure before or during the post
     * yields a fresh, empty ReturnShopElement, a reply that parses to null is passed back as null,
     * and any other parsed reply is returned, possibly after the token handling below.
     */
    public ReturnShopElement queryShopCategories(String categoryId) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getShopCategoriesAPIAddress();
        // TextUtils.isEmpty treats both null and "" as missing, so an unconfigured address stops
        // the call here before any network traffic.
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getShopCategoriesAPIAddress fail");
            return returnShopElement;
        }
        // On Android, JSONObject.put with a null value removes the key, so a null categoryId
        // leaves the field out of the body instead of sending a JSON null.
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("categoryId", categoryId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        // The token is read again on every call and the helper is built fresh, so if the refresh
        // stores a new token where getUserToken reads it, the re-run below sends the new one. The
        // body is the JSON text encoded with the platform default charset, which on Android is
        // UTF-8.
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        // A null from postJsonToServer is the only post failure checked here; it sends the method
        // to the else branch and the empty element.
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            // Callers must handle null here, unlike the other failure paths, which return an empty
            // element.
            if (result == null) {
                return result;
            }
            // Only the three codes below lead to a refresh; every other code, including other
            // errors, is returned untouched.
            int resultCode = result.resultCode;
            // token errors: refresh the token and retry, or report the refresh result
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                // Inside the re-run the flag is already set, so a second token error is returned
                // without another refresh; this is what stops endless recursion if the server
                // keeps rejecting the token.
                if (RETRYING.get() != null) return result;
                // getToken runs synchronously on the caller's thread, so the time this call takes
                // includes the refresh as well as up to two posts.
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                // Example of the full path: first reply 6000, refresh returns 0, the re-run posts
                // again, and the re-run's reply becomes this call's result.
                if (tokenResultCode == 0) {
                    // A refresh result of 0 counts as success. The whole method runs again with
                    // the same arguments, once. A further 6000–6002 reply is returned as parsed.
                    try { RETRYING.set(Boolean.TRUE); return queryShopCategories(categoryId); } finally { RETRYING.remove(); }
                } else {
                    // The parsed element is kept but its code is replaced with the refresh code.
                    // Example: reply 6001, refresh returns 3, and the caller gets resultCode 3
                    // with no sign of the 6001.
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            // Reached when the post gave no bytes; this path never touches the token logic.
            APILogUtil.e(TAG, "query shop categories fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac, categoryId, type, pageSize and page to the shop-goods address and returns the
     * parsed reply. The paging arguments come in the order pageSize then page, the reverse of
     * queryShopOrders and queryRefundShops, so swapping them at a call site compiles but asks for
     * the wrong page.
     */
    public ReturnShopElement queryShopGoods(String categoryId, String type, int pageSize, int page) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getShopGoodsAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getShopGoodsAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("categoryId", categoryId);
            object.put("type", type);
            // Both ints go out as JSON numbers; nothing here checks for zero or negative values,
            // so the server decides what a page or pageSize of 0 means.
            object.put("pageSize", pageSize);
            object.put("page", page);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            // As in the other methods, a null parse is returned as null rather than as an empty
            // element.
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                // Same one-level guard as in queryShopCategories: inside the re-run the flag is
                // already set, so the reply is returned as parsed.
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    // The flag is set only when it was null, so removing it in finally restores
                    // the thread's earlier state, and it is cleared even if the re-run throws;
                    // without the remove, later calls on this thread would skip refreshing. The
                    // re-run passes the same four arguments in the same order.
                    try { RETRYING.set(Boolean.TRUE); return queryShopGoods(categoryId, type, pageSize, page); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "query shop goods fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac and goodsId to the goods-detail address; the same empty, null and token-error
     * outcomes apply as in queryShopCategories.
     */
    public ReturnShopElement queryShopGoodInfo(String goodsId) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getShopGoodInfoAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getShopGoodInfoAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // A null goodsId drops the key from the body, since JSONObject.put removes the mapping
            // for a null value.
            object.put("goodsId", goodsId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    // The re-run rebuilds the body and reads the address, token and device MAC
                    // again rather than reusing anything from the first request.
                    try { RETRYING.set(Boolean.TRUE); return queryShopGoodInfo(goodsId); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "query shop good detail fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac and goodsId to the add-favorites address. After a token error and a refresh that
     * returns 0, the same add is posted a second time, so one call can send two requests.
     */
    public ReturnShopElement addShopFavorites(String goodsId) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getAddShopFavoritesAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getAddShopFavoritesAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("goodsId", goodsId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    try { RETRYING.set(Boolean.TRUE); return addShopFavorites(goodsId); } finally { RETRYING.remove(); }
                } else {
                    // Callers checking for success must read resultCode as either a server code or
                    // a refresh code, since this line puts the refresh code in the server code's
                    // place.
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "add shop favorites fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac and goodsId to the delete-favorites address, with the same request, parse and
     * single-retry steps as addShopFavorites.
     */
    public ReturnShopElement deleteShopFavorites(String goodsId) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getDeleteShopFavoritesAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getDeleteShopFavoritesAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("goodsId", goodsId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    try { RETRYING.set(Boolean.TRUE); return deleteShopFavorites(goodsId); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            // An empty element here means the post returned no bytes, which the caller cannot tell
            // apart from a missing address or a JSON error, since all three return a fresh
            // element.
            APILogUtil.e(TAG, "delete shop favorites fail");
            return returnShopElement;
        }
    }

    /**
     * Sends only the device MAC, so which favorites come back depends on that MAC and on the token
     * given to XMediaHttpUtil.
     */
    public ReturnShopElement queryShopFavorities() {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getShopFavoritesAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getShopFavoritesAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            // The only put here takes the MAC; if getDeviceMac gives null, the key is dropped and
            // the body is an empty object.
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    try { RETRYING.set(Boolean.TRUE); return queryShopFavorities(); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "query shop favorites fail");
            return returnShopElement;
        }
    }

    /**
     * Same MAC-only body as queryShopFavorities, posted to the query-cart address; the result
     * holds whatever parseShopReturn reads from the cart reply.
     */
    public ReturnShopElement queryShopCart() {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getQueryShopCartAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getQueryShopCartAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    // As everywhere, the re-run is the whole method, so a failure on the second
                    // post yields an empty element even though the first reply parsed.
                    try { RETRYING.set(Boolean.TRUE); return queryShopCart(); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "query shop cart fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac and goodsId to the add-cart address; like addShopFavorites, a successful refresh
     * means the add is posted twice in one call, the first time with the rejected token.
     */
    public ReturnShopElement addShopCart(String goodsId) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getAddShopCartAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getAddShopCartAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("goodsId", goodsId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                // A non-zero refresh code is copied into the element below, so that code, not 6000
                // to 6002, is what the caller sees.
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    try { RETRYING.set(Boolean.TRUE); return addShopCart(goodsId); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "add shop cart fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac and goodsId to the delete-cart address; the body holds only the device MAC and
     * that one goodsId.
     */
    public ReturnShopElement deleteShopCart(String goodsId) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getDelShopCartAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getDelShopCartAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("goodsId", goodsId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    try { RETRYING.set(Boolean.TRUE); return deleteShopCart(goodsId); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            // Logs and returns an empty element when the post gave no bytes.
            APILogUtil.e(TAG, "delete shop cart fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac and the caller's goods array to the pre-order address and returns the parsed
     * reply; the JSONArray goes into the body as a nested array rather than as a string.
     */
    public ReturnShopElement genrateShopPreOrder(JSONArray goods) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getShopPreOrderAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getShopPreOrderAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // A null goods removes the key, and an empty array is sent as [] without any check
            // here.
            object.put("goods", goods);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    // The re-run gets the same goods reference and builds a new body from it, so
                    // the second post carries the array's contents at the time of that post.
                    try { RETRYING.set(Boolean.TRUE); return genrateShopPreOrder(goods); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "generate preorder fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac, goods, addressId and payType to the buy address. A token error followed by a
     * refresh returning 0 repeats this purchase post once, so changing the retry rules changes how
     * many purchase requests one call can send.
     */
    public ReturnShopElement buyShopGoods(JSONArray goods, String addressId, String payType) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getBuyShopAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getBuyShopAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("goods", goods);
            object.put("addressId", addressId);
            // addressId and payType are sent as the strings given; a null for either drops that
            // key from the body.
            object.put("payType", payType);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    try { RETRYING.set(Boolean.TRUE); return buyShopGoods(goods, addressId, payType); } finally { RETRYING.remove(); }
                } else {
                    // If the refresh fails, the parsed purchase reply is returned with the refresh
                    // code in place of the server's code.
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "buy shop fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac, orderId and reason to the refund-application address, with the same single-retry
     * rule, so one call can send the application twice.
     */
    public ReturnShopElement applyShopRefund(String orderId, String reason) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getApplyShopRefundAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getApplyShopRefundAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("orderId", orderId);
            // reason goes into the body as given; JSONObject escapes quotes and control characters
            // when toString serializes it.
            object.put("reason", reason);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    try { RETRYING.set(Boolean.TRUE); return applyShopRefund(orderId, reason); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "apply shop refund fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac, page, pageSize, startTime and endTime to the orders address. Here page comes
     * before pageSize, the opposite of queryShopGoods. The times are passed through as strings, so
     * their format is whatever caller and server agree on; nothing here parses or checks them.
     */
    public ReturnShopElement queryShopOrders(int page, int pageSize, String startTime, String endTime) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getShopOrdersAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getShopOrdersAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("startTime", startTime);
            object.put("endTime", endTime);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    // The re-run passes the four arguments in the declared order: page, pageSize,
                    // startTime, endTime.
                    try { RETRYING.set(Boolean.TRUE); return queryShopOrders(page, pageSize, startTime, endTime); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "query shop orders fail");
            return returnShopElement;
        }
    }

    /**
     * Same parameters and body as queryShopOrders, sent to the refund-list address; only the
     * address and the log text differ.
     */
    public ReturnShopElement queryRefundShops(int page, int pageSize, String startTime, String endTime) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getShopRefundAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getShopRefundAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("startTime", startTime);
            object.put("endTime", endTime);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    // Like every re-run here, this call fetches the endpoint address again, so if
                    // that address changes between the two posts, the second post goes to the new
                    // one.
                    try { RETRYING.set(Boolean.TRUE); return queryRefundShops(page, pageSize, startTime, endTime); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            APILogUtil.e(TAG, "query refund shops fail");
            return returnShopElement;
        }
    }

    /**
     * Posts mac and an int type to the add-integral address; type goes out as a JSON number and is
     * not range-checked here.
     */
    public ReturnShopElement addIntegral(int type) {
        ReturnShopElement returnShopElement = new ReturnShopElement();
        String url = XMediaApiUtil.getAddShopIntegralAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getAddShopIntegralAPIAddress fail");
            return returnShopElement;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            object.put("type", type);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e);
            return returnShopElement;
        }
        byte[] data = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(url, object.toString().getBytes());
        if (data != null) {
            ReturnShopElement result = new XMediaJsonParser().parseShopReturn(data);
            if (result == null) {
                return result;
            }
            int resultCode = result.resultCode;
            if (resultCode == 6000 ||
                    resultCode == 6001 ||
                    resultCode == 6002) {
                if (RETRYING.get() != null) return result;
                int tokenResultCode = APITokenUtils.getInstance().getToken();
                if (tokenResultCode == 0) {
                    // The re-run posts the same type again, so this call, like the other write
                    // calls, can send its request twice.
                    try { RETRYING.set(Boolean.TRUE); return addIntegral(type); } finally { RETRYING.remove(); }
                } else {
                    result.resultCode = tokenResultCode;
                }

            }
            return result;
        } else {
            // Reached only when the post returned no bytes; the caller gets a fresh, empty
            // element.
            APILogUtil.e(TAG, "add integral result fail.");
            return returnShopElement;
        }
    }
}
