/*
 * Holds a music category's id, name, poster and parentId as text, empty by default, printed as
 * four label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementMusicCategoryInfo implements Serializable {

    private static final long serialVersionUID = -533446135244924212L;

    public String id = "";
    public String name = "";
    public String poster = "";
    public String parentId = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("id:");
        ObjectStrings.appendString(sb, id, "\n", "name:");
        ObjectStrings.appendString(sb, name, "\n", "poster:");
        ObjectStrings.appendString(sb, poster, "\n", "parentId:");
        // The final value closes the output with a newline and no trailing label.
        return ObjectStrings.finishString(sb, parentId, "\n");
    }
}
