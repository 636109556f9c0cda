package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A help entry; children holds the entries shown under it.
 */
public class ElementHelpInfo implements Serializable {

    private static final long serialVersionUID = -651203574895259915L;

    public String title = "";
    public String url = "";
    public String content = "";
    public ArrayList<ElementHelpInfo> children = null;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("title:");
        ObjectStrings.appendString(sb, title, "\n", "url:");
        ObjectStrings.appendString(sb, url, "\n", "content:");
        sb.append(content).append("\n");
        if (children != null) {
            sb.append("children:").append(children.toString()).append("\n");
        }
        return sb.toString();
    }
}
