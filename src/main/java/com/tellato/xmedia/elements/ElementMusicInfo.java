/*
 * Holds one track's id, name, poster, playUrl and singerName as text that starts empty, and prints
 * them as five label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementMusicInfo implements Serializable {

    private static final long serialVersionUID = -2710643736215022197L;

    public String id = "";
    public String name = "";
    public String poster = "";
    public String playUrl = "";
    public String singerName = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("id:");
        ObjectStrings.appendString(sb, id, "\n", "name:");
        ObjectStrings.appendString(sb, name, "\n", "poster:");
        ObjectStrings.appendString(sb, poster, "\n", "playUrl:");
        ObjectStrings.appendString(sb, playUrl, "\n", "singerName:");
        // singerName is the last line; nothing follows its newline.
        return ObjectStrings.finishString(sb, singerName, "\n");
    }
}
