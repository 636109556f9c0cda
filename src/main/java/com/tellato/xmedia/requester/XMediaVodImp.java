/*
 * Sends on-demand video requests to the server and returns each reply as a parsed
 * ReturnDefaultElement. Every public method follows the same path: it looks up its endpoint
 * address and fills a JSONObject that starts with the device MAC. It then posts the body through
 * XMediaHttpHelper with an XMediaHttpUtil built from the current user token, and parses the reply
 * bytes. A reply whose resultCode is 6000, 6001 or 6002 makes the method ask APITokenUtils for a
 * new token; when that returns 0, the method calls itself once with the same arguments. The static
 * RETRYING thread-local is the only state the methods share, and it stops the nested call from
 * starting a second refresh. Failures the code detects are logged under TAG rather than thrown.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播相关接口
 */
public class XMediaVodImp {
    /**
     * Log tag passed to every APILogUtil.e call in this class, so all failures from these requests
     * share one tag.
     */
    private static final String TAG = "XMediaVodImp";

    /**
     * Set on the current thread while a method runs its single retry after a token refresh.
     */
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * 获取页面菜单列表
     *
     * @param menuId              父菜单ID
     * @param language            语言
     * @param type                类型
     * @param isRequiredChildNode 是否返回子节点
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryMenuList(int menuId, String language, String type, boolean isRequiredChildNode) {
        // The fallback result. It is returned untouched when the address is empty, when the body
        // cannot be built, or when the post yields no bytes. On those paths the caller gets a
        // non-null element holding whatever ReturnDefaultElement starts with.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        // A null or empty address skips the request entirely, because TextUtils.isEmpty treats
        // both the same; only the log message below records it.
        String address = XMediaApiUtil.getHomeMenuAPIAddress();
        // Holds a log message, not reply data. It stays null on the success path, so nothing is
        // logged at the end of the method when the request works.
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            resultJson = "getHomeMenuAPIAddress fail";
        } else {
            // Keys must match the names the server reads. With org.json, putting a null String
            // value removes the key, so a null language or type is left out of the body rather
            // than sent as null.
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                object.put("menuId", menuId);
                object.put("language", language);
                object.put("type", type);
                // The boolean is sent as a JSON true or false, not as a string.
                object.put("isRequiredChildNode", isRequiredChildNode);
            } catch (JSONException e) {
                // The catch logs and returns at once, so the shared log at the end of the method
                // is not reached for this failure and the message is not written twice.
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            // A new XMediaHttpUtil is built for each request from the token read at this moment.
            // The retry below builds its own from a fresh getUserToken() call rather than reusing
            // this object.
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null result means the post produced no reply body. That branch only sets a log
            // message and keeps the default element.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                // The parser's result replaces the default element. If the parser returns null,
                // this method returns null, and the token check below is skipped.
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // 6000-6002: token 无效，刷新 token 后重试
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        // The refresh result decides the outcome: 0 leads to the retry, and any
                        // other value is written into resultCode. For example, a reply with 6001
                        // and a refresh that returns 3 gives the caller resultCode 3, while the
                        // other parsed fields of the reply stay as they are.
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            // The retry reruns the whole method with the same arguments, once. If
                            // the server again answers 6000-6002, that reply is returned without
                            // another refresh.
                            RETRYING.set(Boolean.TRUE);
                            // RETRYING is static, so while the nested call runs, the flag is seen
                            // by every method of every instance on this thread, not only this one.
                            // Other threads keep their own value and can still refresh.
                            try {
                                resultElement = queryMenuList(menuId, language, type, isRequiredChildNode);
                            } finally {
                                // Removing the flag in finally clears it even if the nested call
                                // throws. If it were left set, later requests on this thread would
                                // never refresh the token again.
                                RETRYING.remove();
                            }
                        } else {
                            // The server's token code is replaced, so the caller sees why the
                            // refresh failed rather than the original reject.
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Reached when the post returned null; the element returned is still the default
                // one created at the top of the method.
                resultJson = "query menu list result fail";
            }
        }
        // One log point covers both the missing address and the missing reply; the JSON failure
        // has already logged and returned.
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        // The value may be the default element, the parsed reply, a reply with a rewritten code,
        // the nested call's result, or null from the parser.
        return resultElement;
    }

    /**
     * 获取推荐列表
     *
     * @param menuId 菜单id
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryMenuRecommends(int menuId) {
        // Follows the same flow as queryMenuList. This element is returned unchanged when no
        // request is sent or no reply arrives.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getHomeMenuRecommendAPIAddress();
        String resultJson = null;
        // When the address is empty, no body is built and no request is made; the message is
        // logged at the end.
        if (TextUtils.isEmpty(address)) {
            resultJson = "getHomeMenuRecommendAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // menuId arrives as an int, so it is sent as a JSON number.
                object.put("menuId", menuId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // Posts with the token current at this call; a null return leaves the default element
            // in place.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                // A null from the parser passes straight through to the caller, because the token
                // check needs a non-null element.
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // A refresh happens only on an outer call. RETRYING is non-null exactly while
                    // a nested retry of some method is running on this thread.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        // The refresh runs on the calling thread before the retry, so the whole
                        // call waits for it.
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The nested call repeats the address lookup, body build and post
                                // from the start, and its result replaces this one even if it is
                                // the default element.
                                resultElement = queryMenuRecommends(menuId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end; the default element is still what is returned.
                resultJson = "query menu recommend list result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 添加菜单点击记录
     *
     * @param menuId 菜单
     */
    public ReturnDefaultElement addMenuClickRecord(String menuId) {
        // Follows the same flow as the other requests. Although the Javadoc has no return tag, the
        // caller gets the parsed server reply or the default element.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getMenuClickRecordAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // No address means no request is made and the click is not recorded; only the log
            // shows it.
            resultJson = "getMenuClickRecordAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Here menuId is a String, unlike the int used by queryMenuList and
                // queryMenuRecommends, so it is sent as a JSON string; a null menuId drops the
                // key.
                object.put("menuId", menuId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // The click record is posted with the token read just above.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // When the server rejects the post with a token code and the refresh succeeds,
                    // the record is posted a second time. In that case two posts reach the server
                    // for one call.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry rebuilds the body from the same menuId, so the second
                                // post carries identical fields.
                                resultElement = addMenuClickRecord(menuId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            // A failed refresh leaves the click unrecorded, and the caller sees
                            // the refresh code in resultCode.
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Reached only when the post returned null; nothing is known about whether the
                // server stored the record.
                resultJson = "add menu click record result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 根据筛选条件查询媒资节目视频列表
     *
     * @param categoryIds 分类（科目）编号
     * @param labelIds    标签ID
     * @param page        分页
     * @param pageSize    每页的大小
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement getFilterContents(String categoryIds, String labelIds, int page, int pageSize) {
        // Follows the same flow as the other requests, with two id strings and paging values in
        // the body.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getFilterContentsAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // No address means no request; the default element is returned after the message is
            // logged.
            resultJson = "getFilterContentsAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

                // categoryIds and labelIds are sent exactly as given; no splitting, joining or
                // trimming happens here. A null value omits its key.
                object.put("categoryIds", categoryIds);
                object.put("labelIds", labelIds);
                // page and pageSize are sent without range checks, so zero or negative values
                // reach the server unchanged.
                object.put("page", page);
                object.put("pageSize", pageSize);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // One request per call; the retry below is the only repeat.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The token codes are checked only when parsing produced an element.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry sends the same page and pageSize, so a paged query
                                // asks for the same page again rather than moving on.
                                resultElement = getFilterContents(categoryIds, labelIds, page, pageSize);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // This message text is shared with getFilterGroup, so the log line alone does not
                // show which of the two failed.
                resultJson = "get http result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 获取筛选条件组
     *
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement getFilterGroup() {
        // Follows the same flow as the other requests, but takes no arguments.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getFilterGroupAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // An empty address ends the call after logging; no request is made.
            resultJson = "getFilterGroupAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                // The device MAC is the only body field, so the request carries nothing the caller
                // chooses.
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null reply leaves the default element and sets the generic failure message.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The same token-code rule as the other methods applies, even though there are
                    // no arguments to carry into the retry.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // With no arguments, the retry is an identical request sent with
                                // the token as read after the refresh.
                                resultElement = getFilterGroup();
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // The message matches the one in getFilterContents; the TAG is the same too.
                resultJson = "get http result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }


    /**
     * 查询分类下的内容列表
     *
     * @param pageSize
     * @param page
     * @param mediaType
     * @param categoryId
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryCategoryContentList(int pageSize, int page, String mediaType, String categoryId) {
        // Follows the same flow as the other requests. Note the parameter order, pageSize before
        // page, which differs from the order used by the paged history methods.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getCategoryContentListAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // When there is no address, no body is built.
            resultJson = "getCategoryContentListAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Key order does not matter in the JSON object; what matters is that each key
                // matches the server's field name.
                object.put("pageSize", pageSize);
                object.put("page", page);
                // mediaType and categoryId are passed through as strings; a null value omits its
                // key instead of sending null.
                object.put("mediaType", mediaType);
                object.put("categoryId", categoryId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // The body and token go out in one post; a null result takes the failure branch.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // A nested call on this thread skips this block, so its token-code reply is
                    // returned to the outer call as it is.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The arguments are passed in the same order as this method's
                                // parameters, pageSize first, so the retry repeats the original
                                // request.
                                resultElement = queryCategoryContentList(pageSize, page, mediaType, categoryId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // The default element is returned with this message logged.
                resultJson = "query category content list fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }


    /**
     * 查询栏目列表
     *
     * @param mediaType  媒资类型
     * @param categoryId 栏目ID
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryCategoryList(String mediaType, String categoryId) {
        // Follows the same flow as the other requests, with two string filters in the body.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getCategoryListAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // Logged at the end; no request is made.
            resultJson = "getCategoryListAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Both values are strings, and null ones are dropped from the body by org.json.
                object.put("mediaType", mediaType);
                object.put("categoryId", categoryId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null reply leaves the default element in place.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // Only the three token codes trigger a refresh; any other resultCode, error or
                    // success, is returned as parsed.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // Retried once with the same mediaType and categoryId.
                                resultElement = queryCategoryList(mediaType, categoryId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged after the branch; the caller gets the default element.
                resultJson = "query category list fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }


    /**
     * 查询随机内容列表
     *
     * @param pageSize
     * @param page
     * @param categoryId
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryRandomContentList(int pageSize, int page, String categoryId) {
        // Follows the same flow as the other requests. It takes paging values plus one category
        // id.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getRandomeContentListAPIAddress();
        String resultJson = null;
        // The message repeats the getter's name as it is spelled, so searching the log for that
        // name finds this failure.
        if (TextUtils.isEmpty(address)) {
            resultJson = "getRandomeContentListAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                object.put("pageSize", pageSize);
                object.put("page", page);
                // categoryId is a string and may be null, in which case the key is omitted.
                object.put("categoryId", categoryId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // Each call makes exactly one post unless the token retry below runs.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The retry check applies here as everywhere else; the nested call may return
                    // different items for the same page.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The nested call is passed pageSize, page and categoryId in the
                                // original order.
                                resultElement = queryRandomContentList(pageSize, page, categoryId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // The default element is returned after this message is logged.
                resultJson = "query http list fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 获取相似节目
     *
     * @param contentId 详情ID
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement querySimilarContentList(String contentId, int pageSize, int page) {
        // Follows the same flow as the other requests. The Javadoc documents only contentId, but
        // the paging values are sent as well.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getRecommendSimilarAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // No address means no request and a logged message.
            resultJson = "getRecommendSimilarAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // contentId is a string; with a null value the key is left out and the server
                // receives only MAC and paging.
                object.put("contentId", contentId);
                object.put("pageSize", pageSize);
                object.put("page", page);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null post result leads to the failure message below.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // A refresh happens at most once per outer call, because RETRYING is set for
                    // the nested one.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The argument order, contentId then pageSize then page, matches
                                // the parameters, so the retry repeats the same request.
                                resultElement = querySimilarContentList(contentId, pageSize, page);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end together with any address failure.
                resultJson = "query similar content list fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }


    /**
     * 根据推荐位ID获取内容列表
     *
     * @param positionId 推荐位ID
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryRecommendListByCategoryID(String positionId) {
        // Follows the same flow as the other requests. Despite the method name, the single
        // argument is sent as positionId.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getRecommendByPositionIDAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // An empty address returns the default element after logging.
            resultJson = "getRecommendByPositionIDAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The body key is positionId, filled from the only parameter.
                object.put("positionId", positionId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // One post carrying the token read just above.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The usual token-code check; other codes pass through unchanged.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry passes the same positionId.
                                resultElement = queryRecommendListByCategoryID(positionId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end of the method.
                resultJson = "query recommend list fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 查询专题列表
     *
     * @param pageSize
     * @param page
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement querySpecialList(int pageSize, int page) {
        // Follows the same flow as the other requests, with only paging values beyond the MAC.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getSpecialListAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // No address means no request.
            resultJson = "getSpecialListAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // pageSize and page are sent as JSON numbers with no bounds checks.
                object.put("pageSize", pageSize);
                object.put("page", page);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null result leaves the default element.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The token-code branch mirrors the other methods.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry asks for the same page again.
                                resultElement = querySpecialList(pageSize, page);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end.
                resultJson = "query special list result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 获取专题详情
     *
     * @param pageSize
     * @param page
     * @param specialId 详情ID
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement querySpecialDetail(int pageSize, int page, String specialId) {
        // Follows the same flow as the other requests, with paging values and a specialId.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getSpecialDetailAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // No request is made when the address is empty.
            resultJson = "getSpecialDetailAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                object.put("pageSize", pageSize);
                object.put("page", page);
                // A null specialId is dropped from the body, so the server sees only the MAC and
                // paging fields.
                object.put("specialId", specialId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // One post per call, plus at most one retry.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // Checked only for a non-null parsed element.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The nested call gets the same pageSize, page and specialId.
                                resultElement = querySpecialDetail(pageSize, page, specialId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // The failure message is logged at the end.
                resultJson = "query special content result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 添加浏览记录
     *
     * @param contentId 内容ID
     * @param menuId    栏目ID
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement addBrowsingHistory(String contentId, String menuId) {
        // Follows the same flow as the other requests, except that the endpoint depends on menuId.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        // menuId chooses the address and is not put in the body. A menuId for which the lookup
        // returns nothing ends the call without a request.
        String address = XMediaApiUtil.getAddBrowsingHistoryAPIAddress(menuId);
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // The menuId is appended to the failure message so the log shows which value had no
            // address. A null menuId appears as the text "null".
            resultJson = "getAddBrowsingHistoryAPIAddress fail " + menuId;
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // contentId goes in the body; a null value omits the key.
                object.put("contentId", contentId);
                // terminalType comes from the device manager in the same way as the MAC, not from
                // the caller.
                object.put("terminalType", XMediaAPIManager.newInstance().getDeviceType());

            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // The history entry is posted with the token read just above.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // When the first post is rejected with a token code and the refresh succeeds,
                    // the entry is posted again.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry looks up the address from menuId again, so it goes to
                                // the same endpoint.
                                resultElement = addBrowsingHistory(contentId, menuId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // A null reply leaves the default element and logs this message.
                resultJson = "add browsing history fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 获取浏览历史
     *
     * @param type     历史类型
     * @param pageSize 每页显示
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryBrowsingHistory(String type, int pageSize) {
        // Follows the same flow as the other requests, except that the endpoint depends on type.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        // type selects the address and is not sent in the body, as with menuId in
        // addBrowsingHistory.
        String address = XMediaApiUtil.getBrowsingHistoryAPIAddress(type);
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // type is appended to the failure message; a null type shows as "null".
            resultJson = "getBrowsingHistoryAPIAddress fail " + type;
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Only pageSize is sent for paging; there is no page field, so any paging beyond
                // that is left to the server.
                object.put("pageSize", pageSize);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null post result means the default element is returned.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The token codes are checked only on an outer call.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry repeats the address lookup by type and the same
                                // pageSize.
                                resultElement = queryBrowsingHistory(type, pageSize);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end of the method.
                resultJson = "query browsing history fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 根据关键字查询媒资节目
     *
     * @param mediaType  媒资/节目类型
     * @param categoryId 分类ID
     * @param text       查询的关键字
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement searchContentByKeyword(String mediaType, String categoryId, String text) {
        // Follows the same flow as the other requests. The caller's text is sent under the key
        // keyword.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getSearchContentByKeywordAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // The logged name differs from the getter actually called, so a log search should use
            // this exact text.
            resultJson = "getSearchContentAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                object.put("mediaType", mediaType);
                object.put("categoryId", categoryId);
                // The keyword is sent as given, with no trimming; an empty string is still sent,
                // while null drops the key.
                object.put("keyword", text);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // One post; a null result leads to the failure message.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The usual token-code check.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry sends the same keyword and filters.
                                resultElement = searchContentByKeyword(mediaType, categoryId, text);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end.
                resultJson = "search content by keyword fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }


    /**
     * 根据标签查询媒资节目
     *
     * @param text 查询的标签
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement searchContentByLabel(String text) {
        // Follows the same flow as the other requests, with a single label string.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getSearchContentByLabelAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // No address means no request.
            resultJson = "getSearchContentByLabelAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The text goes under the key label; a null text leaves only the MAC in the body.
                object.put("label", text);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null reply keeps the default element.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The token-code branch, as in the other methods.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry repeats the same label search.
                                resultElement = searchContentByLabel(text);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end of the method.
                resultJson = "search content by label fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 根据明星名称查询媒资节目
     *
     * @param text 明星名称
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement searchContentByStar(String text) {
        // Follows the same flow as the other requests, with a single name string.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getSearchContentByStarAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // An empty address returns the default element after logging.
            resultJson = "getSearchContentByStarAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The text goes under the key starName, passed through unchanged.
                object.put("starName", text);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // One post with the token read just above.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // Refresh and retry happen only when no retry is already running on this
                    // thread.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The nested call repeats the same star search.
                                resultElement = searchContentByStar(text);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end.
                resultJson = "search content by star fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 获取详情集列表
     *
     * @param seasonsAssetId 详情集ID
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryDetailSeasons(String seasonsAssetId) {
        // Follows the same flow as the other requests, keyed by seasonsAssetId.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getDetailSeasonsAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // No request is made without an address.
            resultJson = "getDetailSeasonsAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The id is sent under the same key name as the parameter; null omits it.
                object.put("seasonsAssetId", seasonsAssetId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null result leads to the failure message.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The token codes trigger at most one refresh for this call.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry passes the same seasonsAssetId.
                                resultElement = queryDetailSeasons(seasonsAssetId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end; the default element is returned.
                resultJson = "set Detail Seasons result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 查询内容详情
     *
     * @param contentId 内容ID
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryContentDetailInfo(String contentId) {
        // Follows the same flow as the other requests, keyed by contentId.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getContentDetailAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // An empty address ends the call after logging.
            resultJson = "getContentDetailAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // contentId is sent as a string; a null value drops the key.
                object.put("contentId", contentId);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // One post per call unless the retry runs.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The usual token-code check on the parsed element.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The nested call repeats the request with the same contentId.
                                resultElement = queryContentDetailInfo(contentId);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end of the method.
                resultJson = "query content detail info fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 播单:行为操作记录
     *
     * @param type    类型
     * @param assetId 具体节目ID
     * @param action  操作
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement setPlaylistRecord(String type, String assetId, String action) {
        // Follows the same flow as the other requests. The body carries type, assetId and action.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getPlayListRecordAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // type is appended to the failure message even though the address does not depend on
            // it.
            resultJson = "getPlayListRecordAPIAddress fail " + type;
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // All three values are strings passed through unchanged; a null one is omitted
                // from the body.
                object.put("type", type);
                object.put("assetId", assetId);
                object.put("action", action);

            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // The action is posted with the token read just above.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // When the action is rejected with a token code and the refresh succeeds, it
                    // is sent again.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry sends the same type, assetId and action in the
                                // parameter order.
                                resultElement = setPlaylistRecord(type, assetId, action);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // A null reply logs this message, and the caller gets the default element.
                resultJson = "set play list record fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }


    /**
     * 播单:是否预约
     *
     * @param assetId 具体节目ID
     * @param type    类型
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement isPlaylistReservation(String assetId, String type) {
        // Follows the same flow as the other requests. The parameter order is assetId then type,
        // the reverse of setPlaylistRecord.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getIsPlaylistReservationAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // The type value is appended to the failure message.
            resultJson = "getIsPlaylistReservationAPIAddress fail " + type;
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // Body keys are type and assetId; a null value removes its key.
                object.put("type", type);
                object.put("assetId", assetId);

            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // One post with the current token.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The usual token-code check.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry keeps the assetId, type argument order of this method.
                                resultElement = isPlaylistReservation(assetId, type);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end.
                resultJson = "get isPlaylistReservation fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }


    /**
     * 播单:设置预约时间
     *
     * @param type            类型
     * @param assetId         具体节目ID
     * @param reservationTime 预约时间
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement setPlayListReservationTime(String type, String assetId, String reservationTime) {
        // Follows the same flow as the other requests, with the reservation time passed as a
        // string.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getPlayListReserveTimeAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // No request is made when the address is empty.
            resultJson = "getPlayListReserveTimeAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                object.put("type", type);
                object.put("assetId", assetId);
                // reservationTime is sent as given, with no format check here; a null value drops
                // the key.
                object.put("reservationTime", reservationTime);


            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // A null post result leads to the failure branch.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // Token codes trigger one refresh and at most one retry.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry sends the same type, assetId and reservationTime.
                                resultElement = setPlayListReservationTime(type, assetId, reservationTime);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end of the method.
                resultJson = "set play list time result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 播单:获取播单内容列表
     *
     * @param type     类型
     * @param pageSize 分页大小
     * @param page     页号
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement queryPlayContentList(String type, int pageSize, int page) {
        // Follows the same flow as the other requests. Its parameter order is type, pageSize,
        // page.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getPlayListContentAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // An empty address returns the default element after logging.
            resultJson = "getPlayListContentAPIAddress fail";
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The paging values are sent as numbers and type as a string, all unchecked.
                object.put("pageSize", pageSize);
                object.put("page", page);
                object.put("type", type);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // One post per call.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // The usual token-code check.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The nested call gets type, pageSize and page in the original
                                // order.
                                resultElement = queryPlayContentList(type, pageSize, page);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // Logged at the end.
                resultJson = "get play list content result fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        return resultElement;
    }

    /**
     * 节目评分
     *
     * @param score     评分
     * @param contentId 内容id
     * @param terminal  终端类型
     * @return {@link ReturnDefaultElement}
     */
    public ReturnDefaultElement rate(String score, String contentId, String terminal) {
        // Follows the same flow as the other requests. The argument names differ from the body
        // keys they fill.
        ReturnDefaultElement resultElement = new ReturnDefaultElement();
        String address = XMediaApiUtil.getRateAPIAddress();
        String resultJson = null;
        if (TextUtils.isEmpty(address)) {
            // terminal is appended to the failure message.
            resultJson = "getRateAPIAddress fail " + terminal;
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // terminal goes under the key type and score under rate. For example, rate("5",
                // "c1", "tv") sends type "tv", contentId "c1" and rate "5", with the score sent as
                // a JSON string rather than a number.
                object.put("type", terminal);
                object.put("contentId", contentId);
                object.put("rate", score);
            } catch (JSONException e) {
                resultJson = XMediaHttpHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
                APILogUtil.e(TAG, resultJson);
                return resultElement;
            }
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // The rating is posted with the token read just above.
            byte[] resultBytes = XMediaHttpHelper.postJson(object, httpUtil, address);
            if (resultBytes != null) {
                resultElement = XMediaHttpHelper.parseReturnDefault(resultBytes);
                if (resultElement != null) {
                    // When the rating is rejected with a token code and the refresh succeeds, it
                    // is posted again.
                    if (RETRYING.get() == null && (resultElement.resultCode == 6000
                            || resultElement.resultCode == 6001
                            || resultElement.resultCode == 6002)) {
                        int newCode = APITokenUtils.getInstance().getToken();
                        if (newCode == 0) {
                            RETRYING.set(Boolean.TRUE);
                            try {
                                // The retry passes score, contentId and terminal in the parameter
                                // order, so the same rating is sent.
                                resultElement = rate(score, contentId, terminal);
                            } finally {
                                RETRYING.remove();
                            }
                        } else {
                            resultElement.resultCode = newCode;
                        }
                    }
                }
            } else {
                // A null reply logs this message, and the default element is returned.
                resultJson = "rate fail";
            }
        }
        if (resultJson != null) {
            APILogUtil.e(TAG, resultJson);
        }
        // The same result rules apply here as in every other method: the default element, the
        // parsed reply, a rewritten code, the nested result, or null.
        return resultElement;
    }

}
