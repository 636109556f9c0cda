package b.a.b.a;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another name of the request helper a_2.
 */
public class NetworkHelper {

    public static byte[] sendRequest(JSONObject json, XMediaHttpUtil httpUtil, String url) {
        return a_2.t(json, httpUtil, url);
    }

    public static ReturnDefaultElement parseResult(byte[] data) {
        return a_2.m(data);
    }

    public static String exceptionMessage(JSONException e, StringBuilder prefix) {
        return a_2.h(e, prefix);
    }
}
