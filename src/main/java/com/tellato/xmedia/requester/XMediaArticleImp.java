/*
 * Sends article queries to the server and hands back the parsed reply. Each public method builds a
 * JSON body holding the device MAC and a category id, posts it through RequestHelper with an
 * XMediaHttpUtil built from the current user token, and parses the bytes with XMediaJsonParser.
 * When the reply carries a result code from 6000 to 6002, the method asks APITokenUtils for a
 * token and may call itself once more, using the per-thread RETRYING flag to stop a second
 * refresh. Failures before a reply is parsed are logged under TAG and return the element built at
 * the start.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnArticleElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaArticleImp {
    private static final String TAG = "XMediaArticleImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Fetches the categories for categoryId. It returns null when the parser gives null; otherwise
     * it returns the parsed element, whose resultCode may be replaced by the token call's result.
     */
    public ReturnArticleElement queryArticleCategories(String categoryId) {
        String errorMessage;
        ReturnArticleElement returnArticleElement = new ReturnArticleElement();
        String articleCategoriesAPIAddress = XMediaApiUtil.getArticleCategoriesAPIAddress();
        // A null or empty address stops here, so no request is sent and only the log line records
        // the failure.
        if (TextUtils.isEmpty(articleCategoriesAPIAddress)) {
            errorMessage = "getArticleCategoriesAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // With org.json, putting a null value removes the name, so a null categoryId is
                // sent without that key.
                requestJson.put("categoryId", categoryId);
                // A new XMediaHttpUtil is built on every call, so a repeated call reads
                // getUserToken() again instead of reusing the first value.
                byte[] response = RequestHelper.postJson(requestJson, new XMediaHttpUtil(XMediaApiUtil.getUserToken()), articleCategoriesAPIAddress);
                if (response != null) {
                    returnArticleElement = new XMediaJsonParser().parseArticleReturn(response);
                    // A null parse result goes straight back to the caller without a log line, so
                    // callers must check for null.
                    if (returnArticleElement == null) {
                        return returnArticleElement;
                    }
                    int resultCode = returnArticleElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        // Inside the repeat the flag is set, so a second 6000-6002 reply is
                        // returned unchanged. For example, a first reply of 6000 and a token call
                        // returning 0 lead to a repeat; if the repeat gets 6002, the caller sees
                        // 6002.
                        if (RETRYING.get() != null) return returnArticleElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // The finally clears the flag even if the repeat throws, so the next
                            // call on this thread may refresh again.
                            try { RETRYING.set(Boolean.TRUE); return queryArticleCategories(categoryId); } finally { RETRYING.remove(); }
                        }
                        // For example, a reply of 6001 and a token call returning 5 give the
                        // caller resultCode 5, not 6001.
                        returnArticleElement.resultCode = token;
                    }
                    return returnArticleElement;
                }
                errorMessage = "query article categories fail";
            } catch (JSONException e) {
                // Only a JSONException from building the body is caught here, and it becomes the
                // logged message.
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        APILogUtil.e(TAG, errorMessage);
        return returnArticleElement;
    }

    /**
     * Follows the same flow and retry rule as queryArticleCategories, but posts to the articles
     * address.
     */
    public ReturnArticleElement queryArticles(String categoryId) {
        String errorMessage;
        ReturnArticleElement returnArticleElement = new ReturnArticleElement();
        String articlesAPIAddress = XMediaApiUtil.getArticlesAPIAddress();
        if (TextUtils.isEmpty(articlesAPIAddress)) {
            errorMessage = "getArticlesAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                requestJson.put("categoryId", categoryId);
                byte[] response = RequestHelper.postJson(requestJson, new XMediaHttpUtil(XMediaApiUtil.getUserToken()), articlesAPIAddress);
                if (response != null) {
                    returnArticleElement = new XMediaJsonParser().parseArticleReturn(response);
                    if (returnArticleElement == null) {
                        return returnArticleElement;
                    }
                    int resultCode = returnArticleElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        if (RETRYING.get() != null) return returnArticleElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            try { RETRYING.set(Boolean.TRUE); return queryArticles(categoryId); } finally { RETRYING.remove(); }
                        }
                        returnArticleElement.resultCode = token;
                    }
                    return returnArticleElement;
                }
                // Reached only when the post gave null bytes; the element returned is the empty
                // one built at the start.
                errorMessage = "query article list fail";
            } catch (JSONException e) {
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        APILogUtil.e(TAG, errorMessage);
        return returnArticleElement;
    }
}
