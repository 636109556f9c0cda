/*
 * Holds the provider's id, name and logo as text that starts empty, and prints them as three
 * label:value lines through ObjectStrings.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * The content provider.
 */
public class ElementProviderInfo implements Serializable {

    private static final long serialVersionUID = -3026239342489546536L;

    public String providerId = "";
    public String providerName = "";
    public String logo = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("providerId:");
        ObjectStrings.appendString(sb, providerId, "\n", "providerName:");
        ObjectStrings.appendString(sb, providerName, "\n", "logo:");
        // logo ends the text with a newline and no further label.
        return ObjectStrings.finishString(sb, logo, "\n");
    }
}
