/*
 * Carries one integral rule as four text fields defaulting to empty strings; toString prints them
 * in declaration order, one label:value line each.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementIntegralRule implements Serializable {

    private static final long serialVersionUID = -172237242060633201L;

    public String ruleId = "";
    public String title = "";
    public String content = "";
    public String integral = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("ruleId:");
        ObjectStrings.appendString(sb, ruleId, "\n", "title:");
        ObjectStrings.appendString(sb, title, "\n", "content:");
        ObjectStrings.appendString(sb, content, "\n", "integral:");
        // The last value closes the text with a newline and no further label.
        return ObjectStrings.finishString(sb, integral, "\n");
    }
}
