package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ad and its materials; the first material is the one played.
 */
public class ElementADInfo implements Serializable {

    private static final long serialVersionUID = 2671521945691753783L;

    public String adId = "";
    public String type = "";
    public String title = "";
    public ArrayList<ElementMaterialsInfo> materials = null;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("adId:");
        ObjectStrings.appendString(sb, adId, "\n", "type:");
        ObjectStrings.appendString(sb, type, "\n", "title:");
        sb.append(title).append("\n");
        if (materials != null) {
            sb.append("materials:").append(materials.toString()).append("\n");
        }
        return sb.toString();
    }
}
