package com.tellato.xmedia.requester;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

/**
 * Another name of XMediaJsonParser.parseReturnDefault, as XMediaProductImp calls it.
 */
public class JSONUtil {

    public static ReturnDefaultElement parseStringToJavaObject(byte[] data) {
        return new XMediaJsonParser().parseReturnDefault(data);
    }
}
