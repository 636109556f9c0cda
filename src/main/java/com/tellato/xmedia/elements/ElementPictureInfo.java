/*
 * Holds one picture's id, title, url and categoryId as text that starts empty, and prints them as
 * four label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementPictureInfo implements Serializable {

    private static final long serialVersionUID = -2814409114471009789L;

    public String id = "";
    public String title = "";
    public String url = "";
    public String categoryId = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("id:");
        ObjectStrings.appendString(sb, id, "\n", "title:");
        ObjectStrings.appendString(sb, title, "\n", "url:");
        ObjectStrings.appendString(sb, url, "\n", "categoryId:");
        // categoryId is the last line; nothing follows its newline.
        return ObjectStrings.finishString(sb, categoryId, "\n");
    }
}
