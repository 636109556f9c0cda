/*
 * Sends device requests and returns the parsed default reply: a heartbeat, a listing of login
 * devices, and a removal or rename of one device by terminal id. Each method puts the device MAC
 * and any terminal fields into a JSON object, turns it into bytes and posts them with
 * postJsonToServer on an XMediaHttpUtil built from the current user token. It then parses the
 * bytes with RequestHelper.parseReturnDefault. A reply with result code 6000 to 6002 leads to one
 * token request through APITokenUtils and, when that returns 0, one repeat of the same method,
 * guarded by the per-thread RETRYING flag. Errors before parsing are logged under TAG.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaDeviceImp {
    private static final String TAG = "XMediaDeviceImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

    /**
     * Sends a heartbeat carrying only the MAC. It returns null if parsing gives null, the parsed
     * element if a reply came, and otherwise the element built at the start.
     */
    public ReturnDefaultElement detectHeartbeat() {
        String errorMessage;
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String deviceHeartbeatAPIAddress = XMediaApiUtil.getDeviceHeartbeatAPIAddress();
        // With a null or empty address nothing is sent, and the method falls through to the log
        // line.
        if (TextUtils.isEmpty(deviceHeartbeatAPIAddress)) {
            errorMessage = "getDeviceHeartbeatAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                String requestBody = requestJson.toString();
                // String.getBytes() with no argument encodes with the platform default charset. A
                // new XMediaHttpUtil per call means a repeat after a token refresh reads
                // getUserToken() afresh.
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(deviceHeartbeatAPIAddress, requestBody.getBytes());
                if (response != null) {
                    returnDefaultElement = RequestHelper.parseReturnDefault(response);
                    // A null parse result is returned at once without logging.
                    if (returnDefaultElement == null) {
                        return returnDefaultElement;
                    }
                    int resultCode = returnDefaultElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        // In the repeat the flag is already set, so the reply is returned as
                        // parsed even with 6000-6002. This caps each outer call at one token
                        // request and two posts.
                        if (RETRYING.get() != null) return returnDefaultElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // The finally removes the flag whether the repeat returns or throws,
                            // so later calls on this thread start unflagged.
                            try { RETRYING.set(Boolean.TRUE); return detectHeartbeat(); } finally { RETRYING.remove(); }
                        }
                        // For example, a reply of 6002 and a token call returning 3 leave the
                        // caller with resultCode 3 instead of 6002.
                        returnDefaultElement.resultCode = token;
                    }
                    return returnDefaultElement;
                }
                // Reached only when postJsonToServer gave null; the element returned is the one
                // built at the start.
                errorMessage = "get http result fail.";
            } catch (JSONException e) {
                // A JSONException from put becomes the logged message; other exceptions are not
                // caught here.
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        APILogUtil.e(TAG, errorMessage);
        return returnDefaultElement;
    }

    /**
     * Requests the devices logged in for this MAC, using the same steps and retry rule as
     * detectHeartbeat.
     */
    public ReturnDefaultElement getLoginDevices() {
        String errorMessage;
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String deviceLoginListAPIAddress = XMediaApiUtil.getDeviceLoginListAPIAddress();
        if (TextUtils.isEmpty(deviceLoginListAPIAddress)) {
            errorMessage = "getDeviceLoginListAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                String requestBody = requestJson.toString();
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(deviceLoginListAPIAddress, requestBody.getBytes());
                if (response != null) {
                    returnDefaultElement = RequestHelper.parseReturnDefault(response);
                    if (returnDefaultElement == null) {
                        return returnDefaultElement;
                    }
                    int resultCode = returnDefaultElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        if (RETRYING.get() != null) return returnDefaultElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // Repeats with no arguments, since the body depends only on the MAC,
                            // which the repeat reads again.
                            try { RETRYING.set(Boolean.TRUE); return getLoginDevices(); } finally { RETRYING.remove(); }
                        }
                        returnDefaultElement.resultCode = token;
                    }
                    return returnDefaultElement;
                }
                errorMessage = "get http result fail.";
            } catch (JSONException e) {
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        APILogUtil.e(TAG, errorMessage);
        return returnDefaultElement;
    }

    /**
     * Removes the login device named by terminalId; the id is sent alongside the MAC.
     */
    public ReturnDefaultElement removeLoginDevice(String terminalId) {
        String errorMessage;
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String deviceRemoveByIdAPIAddress = XMediaApiUtil.getDeviceRemoveByIdAPIAddress();
        if (TextUtils.isEmpty(deviceRemoveByIdAPIAddress)) {
            errorMessage = "getDeviceRemoveByIdAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // With org.json a null terminalId removes the key, so the body then holds only the
                // MAC.
                requestJson.put("terminalId", terminalId);
                String requestBody = requestJson.toString();
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(deviceRemoveByIdAPIAddress, requestBody.getBytes());
                if (response != null) {
                    returnDefaultElement = RequestHelper.parseReturnDefault(response);
                    if (returnDefaultElement == null) {
                        return returnDefaultElement;
                    }
                    int resultCode = returnDefaultElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        if (RETRYING.get() != null) return returnDefaultElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // The repeat passes the same terminalId, so the server receives the
                            // same removal request a second time.
                            try { RETRYING.set(Boolean.TRUE); return removeLoginDevice(terminalId); } finally { RETRYING.remove(); }
                        }
                        returnDefaultElement.resultCode = token;
                    }
                    return returnDefaultElement;
                }
                errorMessage = "get http result fail.";
            } catch (JSONException e) {
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        APILogUtil.e(TAG, errorMessage);
        return returnDefaultElement;
    }

    /**
     * Renames terminalId to terminalName, following the same flow as removeLoginDevice with one
     * more field.
     */
    public ReturnDefaultElement renameLoginDevice(String terminalId, String terminalName) {
        String errorMessage;
        ReturnDefaultElement returnDefaultElement = new ReturnDefaultElement();
        String deviceRenameByIdAPIAddress = XMediaApiUtil.getDeviceRenameByIdAPIAddress();
        if (TextUtils.isEmpty(deviceRenameByIdAPIAddress)) {
            errorMessage = "getDeviceRenameByIdAPIAddress fail";
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                requestJson.put("terminalId", terminalId);
                // A null terminalName is dropped from the body by org.json rather than sent as a
                // value.
                requestJson.put("terminalName", terminalName);
                String requestBody = requestJson.toString();
                byte[] response = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(deviceRenameByIdAPIAddress, requestBody.getBytes());
                if (response != null) {
                    returnDefaultElement = RequestHelper.parseReturnDefault(response);
                    if (returnDefaultElement == null) {
                        return returnDefaultElement;
                    }
                    int resultCode = returnDefaultElement.resultCode;
                    // Result codes 6000-6002: request a new token; retry when it returns 0, else report its code
                    if (resultCode == 6000 || resultCode == 6001 || resultCode == 6002) {
                        if (RETRYING.get() != null) return returnDefaultElement;
                        int token = APITokenUtils.getInstance().getToken();
                        if (token == 0) {
                            // The same arguments are sent again, and a second 6000-6002 reply
                            // comes back as parsed because the flag is set.
                            try { RETRYING.set(Boolean.TRUE); return renameLoginDevice(terminalId, terminalName); } finally { RETRYING.remove(); }
                        }
                        returnDefaultElement.resultCode = token;
                    }
                    return returnDefaultElement;
                }
                errorMessage = "get http result fail.";
            } catch (JSONException e) {
                errorMessage = RequestHelper.appendExceptionMessage(e, new StringBuilder("Exception:"));
            }
        }
        // Logs whichever message the failed step left: an empty address, null reply bytes or a
        // JSON exception.
        APILogUtil.e(TAG, errorMessage);
        return returnDefaultElement;
    }
}
