package com.tellato.xmedia.requester;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

/**
 * Another name of XMediaJsonParser.parseReturnDefault, as XMediaRalviVoImp calls it.
 */
public class XMediaTypedParser {

    public static ReturnDefaultElement parseBaseReturn(byte[] data) {
        return new XMediaJsonParser().parseReturnDefault(data);
    }
}
