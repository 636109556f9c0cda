/*
 * Carries one message with a numeric id and four text fields, and prints them as label:value lines
 * via ObjectStrings, starting with id and ending with createTime.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementMessageInfo implements Serializable {

    private static final long serialVersionUID = -3470532647126757975L;

    public int id;
    public String title = "";
    public String content = "";
    public String type = "";
    public String createTime = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("id:");
        // appendInt serves the int id; the label it writes must match the field appended next.
        ObjectStrings.appendInt(sb, id, "\n", "title:");
        ObjectStrings.appendString(sb, title, "\n", "content:");
        ObjectStrings.appendString(sb, content, "\n", "type:");
        ObjectStrings.appendString(sb, type, "\n", "createTime:");
        return ObjectStrings.finishString(sb, createTime, "\n");
    }
}
