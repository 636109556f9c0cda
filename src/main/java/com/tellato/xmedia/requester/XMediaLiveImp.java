/*
 * Each public method asks XMediaApiUtil for an endpoint address and builds a JSONObject from the
 * device MAC and its own arguments. startNpvrAction is the one method that puts no MAC. The body
 * is sent through NetworkHelper.sendRequest with an XMediaHttpUtil built from the current user
 * token, and the reply bytes are parsed into a ReturnDefaultElement. An empty address, a
 * JSONException or a null reply each return a freshly constructed element, and a null parse result
 * is returned as null. When resultCode is 6000, 6001 or 6002, the method asks APITokenUtils for a
 * new token and, if that returns 0, calls itself once with the same arguments, guarded by the
 * per-thread RETRYING flag.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold no fields, and the only shared state is the static per-thread RETRYING flag, so
 * one instance can serve any number of requests.
 */
public class XMediaLiveImp {

    /**
     * Log tag passed to every APILogUtil.e call in this class.
     */
    private static final String TAG = "XMediaLiveImp";

    // Set on this thread while a repeat after token renewal runs, so the repeat is not repeated.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * pageSize and page are sent unchanged with no range check, so zero or negative values reach
     * the server as given.
     */
    public ReturnDefaultElement getMostPopularChannelList(int pageSize, int page){
        // Returned as is on every early exit, so callers get a non-null element unless parsing
        // itself yields null.
        ReturnDefaultElement defaultElement = new ReturnDefaultElement();

        // TextUtils.isEmpty treats a null and an empty address alike, and either stops the call
        // before any network work.
        String address = XMediaApiUtil.getMostPopularChannelListAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getMostPopularChannelListAPIAddress fail");
            return defaultElement;
        }

        // A new JSONObject is built per call, so the repeat after renewal builds its own body and
        // shares nothing with the first send.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac",
                    XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("pageSize", pageSize);
            jObj.put("page", page);
        } catch (JSONException e) {
            // exceptionMessage receives a StringBuilder already holding the prefix Exception:, and
            // the method then returns the fresh element without sending anything.
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        // The token is read anew on every call, so the recursive repeat below builds its
        // XMediaHttpUtil from whatever getUserToken returns after renewal.
        byte[] returnInfo = NetworkHelper.sendRequest(jObj,
                new XMediaHttpUtil(XMediaApiUtil.getUserToken()), address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            // A null parse result skips the token check entirely and reaches the caller as null.
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    // Renewal returns 0 on success. The repeat is a recursive call with the same
                    // arguments, made at most once; a repeat that again gets 6000-6002 returns
                    // that element as is.
                    if (null != RETRYING.get()) {
                        // Only the nested repeat takes this path, because only it runs while the
                        // flag is set; its element goes back unchanged to the outer call.
                        break;
                    }
                    // Worked case: the first reply has resultCode 6001 and the flag is unset, and
                    // getToken returns 0. The flag is then set and the nested call sends again. If
                    // that call also gets 6001, it sees the flag, breaks and returns its element,
                    // which becomes this call's result.
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        // The flag is set before the recursive call so that the nested call's own
                        // switch sees it and takes the break path.
                        RETRYING.set(Boolean.TRUE);
                        try {
                            defaultElement = getMostPopularChannelList(pageSize, page);
                        } finally {
                            // Clearing the flag in finally, even when the nested call throws,
                            // leaves a later top-level call on this thread able to renew again.
                            RETRYING.remove();
                        }
                    } else {
                        // On failed renewal the server's 6000-6002 code is replaced by getToken's
                        // non-zero result, so callers see the renewal's failure code while the
                        // other parsed fields stay as received.
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            // A null reply means nothing was parsed, so the fresh element from the start of the
            // method is returned.
            APILogUtil.e(TAG, "get most popular channel list auth fail");
        }
        return defaultElement;
    }

    /**
     * Sends only the device MAC. The renewal path is the same as in getMostPopularChannelList,
     * with a no-argument repeat.
     */
    public ReturnDefaultElement getNpvrList() {
        ReturnDefaultElement defaultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getChannelNpvrsAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getChannelNpvrsAPIAddress fail");
            return defaultElement;
        }
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }
        byte[] returnInfo = NetworkHelper.sendRequest(jObj, new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            // The parsed element replaces the fresh one, so from here on a null result can reach
            // the caller.
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    // Same guard as in getMostPopularChannelList: inside a repeat, a second
                    // 6000-6002 reply is returned without renewing again.
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            defaultElement = getNpvrList();
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "get npvrs fail");
        }
        return defaultElement;
    }

    /**
     * date must be non-null because isEmpty is called on it directly. assetId is put without any
     * check.
     */
    public ReturnDefaultElement getVodScheduleAuth(String assetId, String date) {
        ReturnDefaultElement defaultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getVodScheduleAuthAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getVodScheduleAuthAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac",
                    XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("assetId", assetId);
            // Uses String.isEmpty rather than TextUtils.isEmpty, so a null date throws
            // NullPointerException here instead of skipping the key. An empty date leaves the date
            // key out.
            if(!date.isEmpty()){
                jObj.put("date", date);
            }
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        byte[] returnInfo = NetworkHelper.sendRequest(jObj, new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            // The repeat passes the same date, so the optional date key is chosen
                            // the same way on the second send.
                            defaultElement = getVodScheduleAuth(assetId,date);
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "get VodSchedule auth fail");
        }
        return defaultElement;
    }

    /**
     * Sends the MAC plus assetId, with no date key, unlike getVodScheduleAuth.
     */
    public ReturnDefaultElement getVodScheduleDetails(String assetId) {
        ReturnDefaultElement defaultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getVodScheduleDetailsAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getVodScheduleDetailsAPIAddress fail");
            return defaultElement;
        }
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("assetId", assetId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }
        byte[] returnInfo = NetworkHelper.sendRequest(jObj, new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            // The repeat reuses assetId, so the second request body matches the
                            // first apart from the token header built from the renewed value.
                            defaultElement = getVodScheduleDetails(assetId);
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "get VodScheduleDetails fail");
        }
        return defaultElement;
    }

    /**
     * Sends only the device MAC, in the same request and renewal pattern as getNpvrList.
     */
    public ReturnDefaultElement getVodScheduleList() {
        ReturnDefaultElement defaultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getVodScheduleAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getVodScheduleAPIAddress fail");
            return defaultElement;
        }
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }
        byte[] returnInfo = NetworkHelper.sendRequest(jObj, new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            defaultElement = getVodScheduleList();
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "get VodSchedule fail");
        }
        return defaultElement;
    }

    /**
     * Sends the MAC plus contentId, and repeats with the same contentId after a successful
     * renewal.
     */
    public ReturnDefaultElement queryChannelDetailsInfo(String contentId) {

        ReturnDefaultElement defaultElement = new ReturnDefaultElement();

        String address = XMediaApiUtil.getChannelDetailsAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getChannelDetailsAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac",
                    XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("contentId",
                    contentId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        byte[] returnInfo = NetworkHelper.sendRequest(jObj,
                new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            // A non-6000-6002 code from this nested call, including success,
                            // becomes this call's result.
                            defaultElement = queryChannelDetailsInfo(contentId);
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "query channel epg list fail");
        }
        return defaultElement;
    }

    /**
     * Only channelId, scheduleType and timeOffset come from the caller, and the paging values are
     * fixed below.
     */
    public ReturnDefaultElement queryChannelEpgList(String channelId,
                                                    String scheduleType,
                                                    int timeOffset) {

        ReturnDefaultElement defaultElement = new ReturnDefaultElement();

        String address = XMediaApiUtil.getChannelEPGAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getChannelEPGAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac",
                    XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("scheduleType", scheduleType);
            jObj.put("channelId", channelId);
            jObj.put("timeOffset", timeOffset);
            // page 0 and pageSize -1 are constants, so callers cannot choose a page, and every
            // call sends the same paging values.
            jObj.put("page", 0);
            jObj.put("pageSize", -1);
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        byte[] returnInfo = NetworkHelper.sendRequest(jObj,
                new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            // The repeat reuses the three caller arguments, and the fixed paging
                            // is rebuilt identically inside it.
                            defaultElement = queryChannelEpgList(channelId,scheduleType,timeOffset);
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "query channel epg list fail");
        }
        return defaultElement;
    }

    /**
     * pageIndex is sent under the key page, and pageSize under pageSize, both without range
     * checks.
     */
    public ReturnDefaultElement queryChannelList(int pageIndex, int pageSize, String categoryId) {
        ReturnDefaultElement defaultElement = new ReturnDefaultElement();


        String address = XMediaApiUtil.getChannelAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getChannelAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac",
                    XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("page", pageIndex);
            jObj.put("pageSize", pageSize);
            // A null or empty categoryId omits the key, so the body then carries only the MAC and
            // the two paging values.
            if (!TextUtils.isEmpty(categoryId))
                jObj.put("categoryId", categoryId);

        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        byte[] returnInfo = NetworkHelper.sendRequest(jObj,
                new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            // categoryId is passed again as given, so an omitted key stays omitted
                            // in the repeat.
                            defaultElement = queryChannelList(pageIndex,pageSize,categoryId);
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "get channel list result fail");
        }

        return defaultElement;
    }

    /**
     * Like queryChannelList but with no category filter. pageIndex goes out as page.
     */
    public ReturnDefaultElement queryLiveCategory(int pageIndex, int pageSize) {

        ReturnDefaultElement defaultElement = new ReturnDefaultElement();

        String address = XMediaApiUtil.getLiveCategoryAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getLiveCategoryAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac",
                    XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("page", pageIndex);
            jObj.put("pageSize", pageSize);
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        byte[] returnInfo = NetworkHelper.sendRequest(jObj,
                new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);

        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            // Renewal and repeat follow the shared pattern, and the same paging is
                            // sent on the second attempt.
                            defaultElement = queryLiveCategory(pageIndex,pageSize);
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "get live category result fail");
        }

        return defaultElement;
    }

    /**
     * The parameter schedulelId is sent under the key scheduleId. action is passed through as a
     * string without checks.
     */
    public ReturnDefaultElement setChannelClock(String schedulelId,
                                                String action) {
        ReturnDefaultElement defaultElement = new ReturnDefaultElement();

        String address = XMediaApiUtil.getChannelClockAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getChannelClockAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("mac",
                    XMediaAPIManager.newInstance().getDeviceMac());
            jObj.put("scheduleId",
                    schedulelId);
            jObj.put("action",
                    action);
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        byte[] returnInfo = NetworkHelper.sendRequest(jObj,
                new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            // Both strings are reused unchanged in the single repeat after
                            // renewal.
                            defaultElement = setChannelClock(schedulelId,action);
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "set channel clock fail");
        }
        return defaultElement;

    }

    /**
     * Unlike the other methods, this one puts no mac key. channelId and the int action are always
     * put.
     */
    public ReturnDefaultElement startNpvrAction(String channelId, String startTime, String endTime, int action, String npvrIds){
        ReturnDefaultElement defaultElement = new ReturnDefaultElement();

        String address = XMediaApiUtil.getChannelNpvrAPIAddress();
        if (TextUtils.isEmpty(address)) {
            APILogUtil.e(TAG, "getChannelNpvrAPIAddress fail");
            return defaultElement;
        }

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("channelId", channelId);
            // Each optional string key is put only when non-null and non-empty. For example, with
            // startTime and endTime set but npvrIds empty, the body holds channelId, startTime,
            // endTime and action.
            if (!TextUtils.isEmpty(startTime)){
                jObj.put("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)){
                jObj.put("endTime", endTime);
            }
            if (!TextUtils.isEmpty(npvrIds)){
                jObj.put("npvrIds", npvrIds);
            }
            jObj.put("action", action);
        } catch (JSONException e) {
            APILogUtil.e(TAG, NetworkHelper.exceptionMessage(e, new StringBuilder("Exception:")));
            return defaultElement;
        }

        byte[] returnInfo = NetworkHelper.sendRequest(jObj, new XMediaHttpUtil(XMediaApiUtil.getUserToken()),address);
        if (null != returnInfo) {
            defaultElement = NetworkHelper.parseResult(returnInfo);
            if(null == defaultElement){
                return defaultElement;
            }
            // on these result codes the token is renewed and the request repeated
            switch (defaultElement.resultCode) {
                case 6002:
                case 6001:
                case 6000: {
                    if (null != RETRYING.get()) {
                        break;
                    }
                    int tResult = APITokenUtils.getInstance().getToken();
                    if (0 == tResult) {
                        RETRYING.set(Boolean.TRUE);
                        try {
                            // All five arguments are reused, so optional keys left out the first
                            // time are left out again.
                            defaultElement = startNpvrAction(channelId, startTime, endTime, action, npvrIds);
                        } finally {
                            RETRYING.remove();
                        }
                    } else {
                        // A failed renewal leaves the parsed element in place but with getToken's
                        // non-zero code as its resultCode.
                        defaultElement.resultCode = tResult;
                    }
                    break;
                }

                default:
                    break;
            }
        } else {
            APILogUtil.e(TAG, "start npvr fail");
        }

        return defaultElement;
    }
}
