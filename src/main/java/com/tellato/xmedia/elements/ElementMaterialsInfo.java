package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * One ad material: duration is in seconds as text ("" = 0); allowSecondsJump is the
 * second from which the ad may be skipped when isAllowJump is set.
 */
public class ElementMaterialsInfo implements Serializable {

    private static final long serialVersionUID = -3720958657989204912L;

    public String materialId = "";
    public String type = "";
    public String url = "";
    public String linkUrl = "";
    public String duration = "";
    public boolean isAllowJump;
    public int allowSecondsJump;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("materialId:");
        ObjectStrings.appendString(sb, materialId, "\n", "type:");
        ObjectStrings.appendString(sb, type, "\n", "url:");
        ObjectStrings.appendString(sb, url, "\n", "linkUrl:");
        ObjectStrings.appendString(sb, linkUrl, "\n", "duration:");
        ObjectStrings.appendString(sb, duration, "\n", "isAllowJump:");
        ObjectStrings.appendBoolean(sb, isAllowJump, "\n", "allowSecondsJump:");
        return ObjectStrings.finishString(sb, String.valueOf(allowSecondsJump), "\n");
    }
}
