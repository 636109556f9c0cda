/*
 * Holds markUrl and markPosition as text, empty by default, and prints them as two label:value
 * lines, each ending in a newline.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * A corner mark shown on a poster.
 */
public class ElementMarkInfo implements Serializable {

    private static final long serialVersionUID = 3102228744887297882L;

    public String markUrl = "";
    public String markPosition = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("markUrl:");
        ObjectStrings.appendString(sb, markUrl, "\n", "markPosition:");
        return ObjectStrings.finishString(sb, markPosition, "\n");
    }
}
