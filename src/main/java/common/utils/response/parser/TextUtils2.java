package common.utils.response.parser;

import com.tellato.xmedia.requester.RequestHelper;

import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;

/**
 * Another name of RequestHelper, the requesters' shared helper, as XMediaBaseImp calls it.
 */
public class TextUtils2 {

    public static ReturnDefaultElement parseReturnDefaultElement(byte[] data) {
        return RequestHelper.parseReturnDefault(data);
    }

    public static String appendException(JSONException e, StringBuilder prefix) {
        return RequestHelper.appendExceptionMessage(e, prefix);
    }
}
