/*
 * Groups ElementGlobalContentInfo entries under one type string. toString uses ArrayList's own
 * toString, so two entries print as "content:[" + first + ", " + second + "]", and a null list
 * prints only the type line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 【功能】 全文检索内容
 */
public class ElementGlobalContentsInfo implements Serializable {

    private static final long serialVersionUID = 883681685620299416L;

    public String type = "";
    public ArrayList<ElementGlobalContentInfo> content = null;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("type:");
        sb.append(type).append("\n");
        if(content != null) {
            sb.append("content:").append(content.toString()).append("\n");
        }
        return sb.toString();
    }
}
