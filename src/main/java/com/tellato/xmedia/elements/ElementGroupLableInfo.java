package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * A search label: a hot tag or a search history entry.
 */
public class ElementGroupLableInfo implements Serializable {

    private static final long serialVersionUID = -2875293200062377941L;

    public String id = "";
    public String name = "";
    public String type = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("id:");
        ObjectStrings.appendString(sb, id, "\n", "name:");
        ObjectStrings.appendString(sb, name, "\n", "type:");
        return ObjectStrings.finishString(sb, type, "\n");
    }
}
