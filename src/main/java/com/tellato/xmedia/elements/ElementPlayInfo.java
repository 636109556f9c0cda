package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * One playable quality. A playUrl of "lock" (any case) marks a quality that is not
 * available; vcodec names the codec ("h264", "h265").
 */
public class ElementPlayInfo implements Serializable {

    private static final long serialVersionUID = 4545545051961931231L;

    public String playUrl = "";
    public String qualityName = "";
    public boolean isDefault;
    public String vcodec = "";
    public String signCode = "";
    public String bitrate = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("playUrl:");
        ObjectStrings.appendString(sb, playUrl, "\n", "qualityName:");
        ObjectStrings.appendString(sb, qualityName, "\n", "isDefault:");
        ObjectStrings.appendBoolean(sb, isDefault, "\n", "vcodec:");
        ObjectStrings.appendString(sb, vcodec, "\n", "signCode:");
        ObjectStrings.appendString(sb, signCode, "\n", "bitrate:");
        return ObjectStrings.finishString(sb, bitrate, "\n");
    }
}
