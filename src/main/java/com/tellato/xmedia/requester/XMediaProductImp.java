/*
 * Sends product, order, redeem-code and payment requests to the server as JSON POSTs and hands
 * back the parsed reply as a ReturnDefaultElement. Every public method takes the same path: it
 * looks up an endpoint address from XMediaApiUtil, builds a JSON body (all but queryVodProductList
 * start with the device MAC from XMediaAPIManager), posts it through a new XMediaHttpUtil carrying
 * the current user token, and parses the returned bytes with JSONUtil. On a token error code the
 * method asks APITokenUtils for a new token and, when that returns 0, calls itself once with the
 * same arguments. The thread-local RETRYING flag is the only state the methods share, and it keeps
 * that nesting to one level. A missing address, a JSON build error or a null response each yield a
 * freshly constructed element, while a null from JSONUtil is passed straight back to the caller.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product and payment requests. When the server answers with a token error
 * (6000, 6001 or 6002) the token is refreshed and the request is sent again.
 */
public class XMediaProductImp {

    /**
     * Log tag given to every APILogUtil.e call in this class.
     */
    private final static String TAG = "XMediaPayImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Asks for the result of a payment order. The address comes from
     * getPayResultAPIAddress(orderType), so orderType chooses the endpoint and is not sent in the
     * body, which carries only the MAC and orderId.
     */
    public ReturnDefaultElement checkPayResult(String orderId,String orderType)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getPayResultAPIAddress(orderType);
        // TextUtils.isEmpty is true for both null and "", so either kind of address stops the
        // request before any network work and an unfilled element is returned.
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getPayResultAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            // The MAC is fetched from XMediaAPIManager.newInstance() on each call, including the
            // nested retry; nothing in this class keeps it between calls.
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("orderId", orderId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            // A JSONException while building the body gives the same unfilled element as a missing
            // address, so the return value alone does not show which step failed.
            return returnDefaultElement;
        }

        // The token is read when this request is built, so the nested call after a refresh
        // constructs its own XMediaHttpUtil and gets whatever getUserToken returns at that later
        // moment.
        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        // jsonPost hands back the raw response bytes; a null result skips parsing and the token
        // check and only logs, leaving the default element as the answer.
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // The parsed element replaces the default one. If JSONUtil returns null, that null
            // reaches the caller directly, so callers must be ready for a null return.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            // Only these three result codes start a refresh; any other code, including a success
            // code, goes straight back to the caller unchanged.
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // A set flag means this call is itself the repeat, so a second token error comes
                // back as parsed. This bounds each top-level call to at most two posts and one
                // getToken call.
                if (RETRYING.get() != null) return returnDefaultElement;
                // Only a return of 0 allows the request to be repeated; any other value ends the
                // attempt.
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // A successful refresh resends the whole request once, as a nested call with
                    // the same arguments. If that answer is again 6000–6002, it is returned as is.
                    try { RETRYING.set(Boolean.TRUE); return checkPayResult(orderId, orderType); } finally { RETRYING.remove(); }
                }
                // After a failed refresh the element carries getToken's code instead of the
                // server's. For example, a reply with resultCode 6001 followed by a getToken
                // result of 5 reaches the caller with resultCode 5.
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query pay result fail");
        }
        // Reached on a normal reply, on non-token error codes, after a failed refresh and after a
        // null response.
        return returnDefaultElement;
    }
    /**
     * Checks a mobile payment result. Here orderId is folded into the address by
     * getMobilePayResultAPIAddress, so the body holds nothing but the MAC.
     */
    public ReturnDefaultElement checkMobilePayResult(String orderId){
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getMobilePayResultAPIAddress(orderId);
        // An order id that gives no address ends the call at once; the id never reaches the body,
        // so there is no other place for it.
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getMobilePayResultAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        // A fresh XMediaHttpUtil per call means the token in use is the one current at this point,
        // not one held from an earlier request.
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // A null parse result is returned before the token check, so the resultCode test below
            // is reached only with a real element.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Set only while the nested call below runs, and each thread has its own copy, so
                // concurrent requests on other threads still refresh independently.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // The repeat redoes the address lookup and MAC fetch as well as the post; if
                    // the address is empty by then, the retry ends with a default element rather
                    // than the first reply.
                    try { RETRYING.set(Boolean.TRUE); return checkMobilePayResult(orderId); } finally { RETRYING.remove(); }
                }
                // The first reply's element is kept but its code is swapped for the refresh
                // result, so any other fields the server sent stay as parsed.
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query mobile pay result fail");
        }
        return returnDefaultElement;
    }

    /**
     * Fetches the products offered for one piece of content; contentId and type are posted beside
     * the MAC under keys of the same names.
     */
    public ReturnDefaultElement getContentProducstList(String contentId,String type)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        // This address takes no arguments, so the content selection travels entirely in the body.
        String url = XMediaApiUtil.getContentProductListAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getContentProductListAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("contentId",contentId);
            jsonObject.put("type",type);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // Parsing and the token check follow checkPayResult step for step; only the endpoint,
            // the body and the log text differ.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Checking the flag before calling getToken keeps a repeat from triggering a
                // second refresh and a third post.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // The finally block clears the flag even if the nested call throws, so a later
                    // top-level call on this thread can refresh again.
                    try { RETRYING.set(Boolean.TRUE); return getContentProducstList(contentId,type); } finally { RETRYING.remove(); }
                }
                // Reached only when getToken did not return 0; the server's token error code is
                // overwritten with the refresh code.
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query http result fail");
        }
        return returnDefaultElement;
    }

    /**
     * Fetches the product feature list. With no arguments the body is the MAC alone, and the retry
     * simply calls this method again.
     */
    public ReturnDefaultElement getFeatureList()
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        // Without an address nothing is posted and an unfilled element is returned.
        String url = XMediaApiUtil.getProductFeatureListAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductFeatureListAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // The element from JSONUtil is what the caller receives, unless a token error leads to
            // a refresh.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // A token error inside the repeat is handed back as parsed instead of refreshing
                // again.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // The value the caller receives after a successful refresh is the nested
                    // call's result; the first reply is discarded.
                    try { RETRYING.set(Boolean.TRUE); return getFeatureList(); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query http result fail");
        }

        return returnDefaultElement;

    }

    /**
     * Requests the payment gateway list; the body holds only the MAC.
     */
    public ReturnDefaultElement getPaymentGateway(String type,String deviceType)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        // The address getter takes no arguments, so every call goes to the same endpoint.
        String url = XMediaApiUtil.getPaymentGatewayAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getPaymentGatewayAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // As elsewhere, a null from the parser returns null to the caller.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // The flag stops a repeat from refreshing a second time.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // The nested call receives type and deviceType unchanged.
                    try { RETRYING.set(Boolean.TRUE); return getPaymentGateway(type, deviceType); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query http result fail");
        }

        return returnDefaultElement;
    }

    /**
     * Posts orderId with the MAC to the address from getGooglePayCheckAPIAddress and returns the
     * parsed answer.
     */
    public ReturnDefaultElement googlePayCheck(String orderId)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getGooglePayCheckAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getGooglePayCheckAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // orderId is sent as given; this method does no checking of it before the post.
            jsonObject.put("orderId", orderId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // The bytes from jsonPost are turned into the element here; the token codes are
            // checked only on a non-null result.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Outside a retry the flag is unset, so the first token error leads on to
                // getToken.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // A single repeat with the same orderId, reading the token again when the new
                    // XMediaHttpUtil is built.
                    try { RETRYING.set(Boolean.TRUE); return googlePayCheck(orderId); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query http result fail");
        }

        return returnDefaultElement;
    }

    /**
     * Posts id and type with the MAC to the product-check address and returns the parsed answer.
     */
    public ReturnDefaultElement isPermission(String id,String type) {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductCheckAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductCheckAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("id",id);
            // Both arguments are sent under keys matching their parameter names.
            jsonObject.put("type",type);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // A null from JSONUtil comes back to the caller here, before the resultCode test.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Inside a repeat, token errors are returned as received.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // Repeats the check once with the same id and type after a successful refresh.
                    try { RETRYING.set(Boolean.TRUE); return isPermission(id, type); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"get permisssion fail");
        }

        return returnDefaultElement;
    }

    /**
     * Sends a purchase for productId. productId, payType and type are always in the body;
     * contentId and the last argument are added only when non-empty.
     */
    public ReturnDefaultElement purchase(String productId,String contentId,String productType, String paytype,String platform)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        // Index 0 of getProductAPIAddress; queryProductList, queryOrderList, queryValidProductList
        // and queryVodProductList in this class pass 1, 2, 3 and 4.
        String url = XMediaApiUtil.getProductAPIAddress(0);
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductAPIAddress fail");
            return returnDefaultElement;
        }

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("productId",productId);
            jsonObject.put("payType",paytype);
            jsonObject.put("type",productType);
            // TextUtils.isEmpty covers null and "", so for example a contentId of "" leaves the
            // key out of the body entirely instead of sending an empty value.
            if(!TextUtils.isEmpty(contentId)) jsonObject.put("contentId",contentId);
            if(!TextUtils.isEmpty(platform)) jsonObject.put("amount",platform);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // The purchase reply goes back as parsed unless it carries a token error code.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // A token error during the repeat is returned without another refresh.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // After a refresh the whole body, optional keys included, is rebuilt from the
                    // same five arguments and posted again.
                    try { RETRYING.set(Boolean.TRUE); return purchase( productId, contentId, productType,  paytype, platform); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"buy product fail");
        }
        return returnDefaultElement;
    }

    /**
     * Posts the MAC alone to the address from getCurrentSubscribeList and returns the parsed
     * subscription reply.
     */
    public ReturnDefaultElement queryCurrentSubscribeList()
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        // The getter used here is getCurrentSubscribeList, not getProductAPIAddress with an index.
        String url = XMediaApiUtil.getCurrentSubscribeList();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // Parsing and the token retry follow the same steps as every other request in this
            // class.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // The flag ensures at most one refresh per top-level call on this thread.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // The nested call has no arguments, so the repeat differs from the first try
                    // only in the token it reads.
                    try { RETRYING.set(Boolean.TRUE); return queryCurrentSubscribeList(); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query current subscribeList list fail");
        }

        return returnDefaultElement;
    }

    /**
     * Lists orders, using slot 2 of getProductAPIAddress.
     */
    public ReturnDefaultElement queryOrderList(String status,String type)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(2);
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            // Parameter and key names differ: status is sent as purchaseType and type as
            // productType.
            jsonObject.put("purchaseType", status);
            jsonObject.put("productType", type);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // The element from this reply is what the caller receives unless a token error leads
            // to a refresh.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Repeats after a refresh return their answer without a further getToken call.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // The nested call reuses status and type exactly as received.
                    try { RETRYING.set(Boolean.TRUE); return queryOrderList(status, type); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query order list fail");
        }

        return returnDefaultElement;
    }

    /**
     * Reports a phone payment callback with orderId, sign and signtureData, plus an optional
     * numeric type.
     */
    public ReturnDefaultElement queryPhonepayCallback(String orderId,String sign,String signtureData,int type)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getPhonepayCallbackAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getPhonepayCallbackAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("orderId",orderId);
            jsonObject.put("sign",sign);
            jsonObject.put("signtureData",signtureData);
            // A type of 0 leaves the key out, while any other value is posted as a JSON number;
            // for example type 2 adds "type":2 and type 0 adds nothing.
            if(type != 0) jsonObject.put("type",type);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // Parsed like every other reply; a null result returns before the token check.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // The flag keeps this overload from refreshing twice within one call.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // Overload resolution picks this method again because the last argument is an
                    // int.
                    try { RETRYING.set(Boolean.TRUE); return queryPhonepayCallback(orderId, sign, signtureData, type); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"getPhonepayCallback fail");
        }

        return returnDefaultElement;
    }

    /**
     * Second callback form, posting userId, orderId and two more strings with the MAC to the same
     * address as the int-typed overload; it sends no type key.
     */
    public ReturnDefaultElement queryPhonepayCallback(String userId,String orderId,String platform,String customerName)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        // Both overloads share this address, so a change to getPhonepayCallbackAPIAddress affects
        // each of them.
        String url = XMediaApiUtil.getPhonepayCallbackAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getPhonepayCallbackAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("userId",userId);
            jsonObject.put("orderId",orderId);
            jsonObject.put("sign",platform);
            jsonObject.put("signtureData",customerName);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // A null from the parser comes straight back to the caller.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // The retry flag is shared by all methods on this thread, so it works the same
                // here as in the other overload.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // Four String arguments make the nested call resolve to this overload and not
                    // the one whose last parameter is an int.
                    try { RETRYING.set(Boolean.TRUE); return queryPhonepayCallback(userId, orderId, platform, customerName); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"getPhonepayCallback fail");
        }

        return returnDefaultElement;
    }

    /**
     * Posts productId and the second argument with the MAC to the product-content address.
     */
    public ReturnDefaultElement queryProductByID(String productId,String contentId)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        // A missing address ends the call before the body is built.
        String url = XMediaApiUtil.getProductContentAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("productId", productId);
            jsonObject.put("type", contentId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // The reply is parsed into the element returned to the caller.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // The check keeps the nested call from calling getToken again.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // Repeats once with both arguments unchanged.
                    try { RETRYING.set(Boolean.TRUE); return queryProductByID(productId, contentId); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"get product content fail");
        }

        return returnDefaultElement;
    }

    /**
     * Fetches the details of one product by posting productId with the MAC.
     */
    public ReturnDefaultElement queryProductDetailByID(String productId)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        // No address means no request and an unfilled element.
        String url = XMediaApiUtil.getProductDetailAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductDetailAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("productId", productId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // A null parse result is handed back to the caller as is.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // A token error inside the repeat is returned unchanged.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // Once the refresh succeeds, the query is repeated with the same productId.
                    try { RETRYING.set(Boolean.TRUE); return queryProductDetailByID(productId); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"get http result fail");
        }

        return returnDefaultElement;
    }

    /**
     * Lists products for a platform, using slot 1 of getProductAPIAddress and sending platform
     * under a key of the same name.
     */
    public ReturnDefaultElement queryProductList(String platform)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(1);
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductAPIAddress fail");
            return returnDefaultElement;
        }

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("platform",platform);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // Parsed reply, returned unless its code is one of the three token errors.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Inside a repeat the reply is returned as parsed.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                { try { RETRYING.set(Boolean.TRUE); return queryProductList(platform); } finally { RETRYING.remove(); } }
                // A failed refresh puts its own code in place of the server's.
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query product list fail");
        }
        return returnDefaultElement;
    }

    /**
     * Fetches the products tied to an app package, posting packageName with the MAC.
     */
    public ReturnDefaultElement queryProductsByApp(String packageName)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProsByAppAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProsByAppAPIAddress fail");
            return returnDefaultElement;
        }

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("packageName",packageName);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // A null from JSONUtil is returned to the caller before any code check.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Prevents a second refresh during the repeat.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // Repeats once for the same packageName.
                    try { RETRYING.set(Boolean.TRUE); return queryProductsByApp(packageName); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"get products by package name fail");
        }

        return returnDefaultElement;
    }

    /**
     * Checks a redeem code, sent under the key ticket, the same key queryRedeemCodeProduct uses
     * for its code.
     */
    public ReturnDefaultElement queryRedeemCodeCheckProduct(String redeemCode)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getRedeemCodeCheckAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getRedeemCodeCheckAPIAddress fail");
            return returnDefaultElement;
        }

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("ticket",redeemCode);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // The parsed check result goes back unless a token error needs a refresh.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Inside a repeat no further refresh is attempted.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // The repeat sends the same code again after the refresh.
                    try { RETRYING.set(Boolean.TRUE); return queryRedeemCodeCheckProduct(redeemCode); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"get redeem code check content fail");
        }
        return returnDefaultElement;
    }

    /**
     * Posts ticket and contendId with the MAC; the parameter keeps its spelling, while the body
     * key is contentId.
     */
    public ReturnDefaultElement queryRedeemCodeProduct(String ticket,String contendId)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getRedeemCodeAPIAddress();
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getRedeemCodeAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("ticket",ticket);
            jsonObject.put("contentId",contendId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // A null parse result reaches the caller directly.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // The flag limits this method to one refresh per top-level call.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0) {
                    // Repeats with the same ticket and content id after a successful refresh.
                    try { RETRYING.set(Boolean.TRUE); return queryRedeemCodeProduct(ticket, contendId); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"get redeem code product content fail");
        }
        return returnDefaultElement;
    }

    /**
     * Lists valid products using slot 3 of getProductAPIAddress; the body is the MAC alone.
     */
    public ReturnDefaultElement queryValidProductList()
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(3);
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // Parsed like the other product queries; null is passed back unchanged.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Token errors during the repeat return without another refresh.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // With no arguments, the repeat differs from the first try only in the token
                    // it reads.
                    try { RETRYING.set(Boolean.TRUE); return queryValidProductList(); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query valid product list fail");
        }
        return returnDefaultElement;
    }

    /**
     * Product query on slot 4 of getProductAPIAddress, posting contentId and productId keys built
     * from the two arguments.
     */
    public ReturnDefaultElement queryVodProductList(String contentId,String platform)
    {
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(4);
        if(TextUtils.isEmpty(url))
        {
            APILogUtil.e(TAG,"getProductAPIAddress fail");
            return returnDefaultElement;
        }
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("contentId",contentId);
            jsonObject.put("productId",platform);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:" + e.getMessage());
            return returnDefaultElement;
        }

        XMediaHttpUtil xMediaHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] retStream = xMediaHttpUtil.jsonPost(jsonObject, url);
        if(retStream != null)
        {
            // The reply element is returned unless it carries a token error code.
            returnDefaultElement = JSONUtil.parseStringToJavaObject(retStream);
            if(returnDefaultElement == null) return returnDefaultElement;
            if( returnDefaultElement.resultCode == 6000 ||
                    returnDefaultElement.resultCode == 6001 ||
                    returnDefaultElement.resultCode == 6002)
            {
                // Within a repeat, the reply is returned as parsed.
                if (RETRYING.get() != null) return returnDefaultElement;
                int nResult = APITokenUtils.getInstance().getToken();
                if(nResult == 0)
                {
                    // Repeats once with the same contentId and platform after a successful
                    // refresh.
                    try { RETRYING.set(Boolean.TRUE); return queryVodProductList(contentId,platform); } finally { RETRYING.remove(); }
                }
                returnDefaultElement.resultCode = nResult;
            }
        }
        else
        {
            APILogUtil.e(TAG,"query valid product list fail");
        }
        return returnDefaultElement;
    }
}
