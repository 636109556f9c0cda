/*
 * Holds a picture category's id, name, icon and parentId as text, empty by default, printed as
 * four label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementPictureCategoryInfo implements Serializable {

    private static final long serialVersionUID = -1146077295382899385L;

    public String id = "";
    public String name = "";
    public String icon = "";
    public String parentId = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("id:");
        ObjectStrings.appendString(sb, id, "\n", "name:");
        ObjectStrings.appendString(sb, name, "\n", "icon:");
        ObjectStrings.appendString(sb, icon, "\n", "parentId:");
        // parentId closes the output with a newline and no further label.
        return ObjectStrings.finishString(sb, parentId, "\n");
    }
}
