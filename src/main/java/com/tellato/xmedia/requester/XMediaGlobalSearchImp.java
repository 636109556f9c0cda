/*
 * Runs search requests and returns each reply parsed by XMediaJsonParser.parseGlobalSearchReturn.
 * The four are a paged search by type, a search by keyword and label, a request carrying only the
 * MAC to the label address, and a paged search by specific type. Each method fills a JSON object
 * with the device MAC and its own fields and posts it through RequestHelper.postJson, with an
 * XMediaHttpUtil built from the current user token, then checks the result code. Codes 6000 to
 * 6002 trigger one token request via APITokenUtils and, if it returns 0, a single repeat with the
 * same arguments. The static per-thread RETRYING flag keeps that repeat from refreshing again, and
 * address, reply and JSON failures are logged under TAG.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnGlobalSearchElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaGlobalSearchImp {
    private static final String TAG = "XMediaGlobalSearchImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Paged search. It returns null if the parser gives null, the parsed element if a reply came,
     * and otherwise the element built at the start.
     */
    public ReturnGlobalSearchElement search(String type, int pageSize, int page, String keyword) {
        String errorMessage;
        ReturnGlobalSearchElement returnGlobalSearchElement = new ReturnGlobalSearchElement();
        String globalSearchAPIAddress = XMediaApiUtil.getGlobalSearchAPIAddress();
        if (TextUtils.isEmpty(globalSearchAPIAddress)) {
            errorMessage = "getGlobalSearchAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                requestJson.put("type", type);
                // pageSize and page go into the body as JSON numbers exactly as given; nothing
                // here checks their range, so 0 or negative values reach the server unchanged.
                requestJson.put("pageSize", pageSize);
                requestJson.put("page", page);
                requestJson.put("keyword", keyword);
                // A new XMediaHttpUtil per call lets the repeat read getUserToken() again after
                // the token request.
                byte[] response = RequestHelper.postJson(requestJson, new XMediaHttpUtil(XMediaApiUtil.getUserToken()), globalSearchAPIAddress);
                if (response != null) {
                    returnGlobalSearchElement = new XMediaJsonParser().parseGlobalSearchReturn(response);
                    // A null parse result is returned without logging, so callers must handle null
                    // as well as error codes.
                    if (returnGlobalSearchElement == null) {
                        return returnGlobalSearchElement;
                    }
                    int resultCode = returnGlobalSearchElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        // The flag is set only while a repeat runs, so a second 6000-6002 reply is
                        // handed back as parsed instead of starting another token request.
                        if (RETRYING.get() != null) return returnGlobalSearchElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // Calls this four-argument overload again, not search(keyword,
                            // labelId). The finally clears the flag even when the repeat throws.
                            try { RETRYING.set(Boolean.TRUE); return search(type, pageSize, page, keyword); } finally { RETRYING.remove(); }
                        }
                        // For example, a reply of 6000 and a token call returning 7 leave the
                        // caller with resultCode 7.
                        returnGlobalSearchElement.resultCode = token;
                    }
                    return returnGlobalSearchElement;
                }
                // Reached only when the post gave null bytes.
                errorMessage = "global search fail";
            } catch (JSONException e) {
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        APILogUtil.e(TAG, errorMessage);
        return returnGlobalSearchElement;
    }

    /**
     * This two-string overload posts to the label-search address. It shares the parser, result
     * type and retry rule with the paged search.
     */
    public ReturnGlobalSearchElement search(String keyword, String labelId) {
        String errorMessage;
        ReturnGlobalSearchElement returnGlobalSearchElement = new ReturnGlobalSearchElement();
        String globalSearchByLabelAPIAddress = XMediaApiUtil.getGlobalSearchByLabelAPIAddress();
        if (TextUtils.isEmpty(globalSearchByLabelAPIAddress)) {
            errorMessage = "getGlobalSearchByLabelAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                requestJson.put("keyword", keyword);
                // With org.json a null labelId or keyword removes that key from the body instead
                // of sending a null.
                requestJson.put("labelId", labelId);
                byte[] response = RequestHelper.postJson(requestJson, new XMediaHttpUtil(XMediaApiUtil.getUserToken()), globalSearchByLabelAPIAddress);
                if (response != null) {
                    returnGlobalSearchElement = new XMediaJsonParser().parseGlobalSearchReturn(response);
                    if (returnGlobalSearchElement == null) {
                        return returnGlobalSearchElement;
                    }
                    int resultCode = returnGlobalSearchElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        if (RETRYING.get() != null) return returnGlobalSearchElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // Recurses into this two-argument overload. The flag is one static per
                            // class and is set only for the length of this repeat.
                            try { RETRYING.set(Boolean.TRUE); return search(keyword, labelId); } finally { RETRYING.remove(); }
                        }
                        returnGlobalSearchElement.resultCode = token;
                    }
                    return returnGlobalSearchElement;
                }
                errorMessage = "global search by label fail";
            } catch (JSONException e) {
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        APILogUtil.e(TAG, errorMessage);
        return returnGlobalSearchElement;
    }

    /**
     * Sends only the MAC to the label address and parses the reply with the same global search
     * parser.
     */
    public ReturnGlobalSearchElement searchLabel() {
        String errorMessage;
        ReturnGlobalSearchElement returnGlobalSearchElement = new ReturnGlobalSearchElement();
        String globalSearchLabelAPIAddress = XMediaApiUtil.getGlobalSearchLabelAPIAddress();
        if (TextUtils.isEmpty(globalSearchLabelAPIAddress)) {
            errorMessage = "getGlobalSearchLabelAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                byte[] response = RequestHelper.postJson(requestJson, new XMediaHttpUtil(XMediaApiUtil.getUserToken()), globalSearchLabelAPIAddress);
                if (response != null) {
                    returnGlobalSearchElement = new XMediaJsonParser().parseGlobalSearchReturn(response);
                    if (returnGlobalSearchElement == null) {
                        return returnGlobalSearchElement;
                    }
                    int resultCode = returnGlobalSearchElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        // Inside a repeat the reply is returned as is, which bounds this method to
                        // one token request and two posts.
                        if (RETRYING.get() != null) return returnGlobalSearchElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // Repeats with no arguments, since the body holds only the MAC, which
                            // is read again.
                            try { RETRYING.set(Boolean.TRUE); return searchLabel(); } finally { RETRYING.remove(); }
                        }
                        returnGlobalSearchElement.resultCode = token;
                    }
                    return returnGlobalSearchElement;
                }
                errorMessage = "global search label fail";
            } catch (JSONException e) {
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        APILogUtil.e(TAG, errorMessage);
        return returnGlobalSearchElement;
    }

    /**
     * Paged search keyed by specificType rather than type and posted to its own address; it
     * otherwise matches the four-argument search.
     */
    public ReturnGlobalSearchElement searchSpecific(String specificType, int pageSize, int page, String keyword) {
        String errorMessage;
        ReturnGlobalSearchElement returnGlobalSearchElement = new ReturnGlobalSearchElement();
        String globalSearchSpecificAPIAddress = XMediaApiUtil.getGlobalSearchSpecificAPIAddress();
        if (TextUtils.isEmpty(globalSearchSpecificAPIAddress)) {
            errorMessage = "getGlobalSearchSpecificAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                requestJson.put("specificType", specificType);
                requestJson.put("pageSize", pageSize);
                requestJson.put("page", page);
                requestJson.put("keyword", keyword);
                byte[] response = RequestHelper.postJson(requestJson, new XMediaHttpUtil(XMediaApiUtil.getUserToken()), globalSearchSpecificAPIAddress);
                if (response != null) {
                    returnGlobalSearchElement = new XMediaJsonParser().parseGlobalSearchReturn(response);
                    // A null from the parser is passed straight back without a log line.
                    if (returnGlobalSearchElement == null) {
                        return returnGlobalSearchElement;
                    }
                    int resultCode = returnGlobalSearchElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        if (RETRYING.get() != null) return returnGlobalSearchElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // Repeats with the same arguments; because the flag is set, a
                            // 6000-6002 reply to the repeat comes back unchanged.
                            try { RETRYING.set(Boolean.TRUE); return searchSpecific(specificType, pageSize, page, keyword); } finally { RETRYING.remove(); }
                        }
                        // A nonzero token result, for example 4, replaces the 6000-6002 code so
                        // the caller sees 4.
                        returnGlobalSearchElement.resultCode = token;
                    }
                    return returnGlobalSearchElement;
                }
                errorMessage = "global specific search fail";
            } catch (JSONException e) {
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        // Logs the message left by the failed step: an empty address, null reply bytes or a JSON
        // exception.
        APILogUtil.e(TAG, errorMessage);
        return returnGlobalSearchElement;
    }
}
