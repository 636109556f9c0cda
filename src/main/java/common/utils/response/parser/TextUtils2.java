package common.utils.response.parser;

import b.a.b.a.a_2;

import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;

/**
 * Another name of the request helper a_2, as XMediaBaseImp calls it.
 */
public class TextUtils2 {

    public static ReturnDefaultElement parseReturnDefaultElement(byte[] data) {
        return a_2.m(data);
    }

    public static String appendException(JSONException e, StringBuilder prefix) {
        return a_2.h(e, prefix);
    }
}
