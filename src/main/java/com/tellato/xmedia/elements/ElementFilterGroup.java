/*
 * Describes one filter group with its id, name, type and optional list of ElementFilterLabel
 * children; toString prints the three strings as labelled lines, then each child.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资源筛选分组元素
 */
public class ElementFilterGroup implements Serializable {

    private static final long serialVersionUID = -8081553602866505155L;

    public String groupId = "";       //分组ID
    public String groupName = "";     //分组名称
    public String groupType = "";     //分组类型
    public ArrayList<ElementFilterLabel> children = null;     //子标签数组

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("groupId:");
        ObjectStrings.appendString(sb, groupId, "\n", "groupName:");
        ObjectStrings.appendString(sb, groupName, "\n", "groupType:");
        sb.append(groupType).append("\n");
        // Null and empty children both print nothing; each child is written as "label:", its own
        // toString, then a newline.
        if(children != null) {
            for (ElementFilterLabel label : children) {
                sb.append("label:");
                sb.append(label.toString()).append("\n");
            }
        }
        return sb.toString();
    }
}
