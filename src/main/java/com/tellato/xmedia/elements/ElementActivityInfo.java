/*
 * Serializable data holder for one promoted activity: an int id, a title, a description, a QRcode
 * string, and a Horpic and a Verpic string for each of the tv, mobile, pc and pad prefixes.
 * toString lists all twelve fields.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 
 * 运营推荐内容元素
 * 
 */
public class ElementActivityInfo implements Serializable {

    private static final long serialVersionUID = 2025031557154291546L;

    /**
     * Defaults to -1, unlike the string fields, which default to empty.
     */
    public int activityId;

    public String title;
    /**
     * Eight picture fields follow, one Horpic and one Verpic for each of the four prefixes.
     */
    public String tvHorpic;
    public String tvVerpic;
    public String mobileHorpic;
    public String mobileVerpic;
    public String pcHorpic;
    public String pcVerpic;
    public String padHorpic;
    public String padVerpic;
    public String QRcode;
    public String description;

    /**
     * Every string starts empty, so a fresh instance prints blank values rather than "null"; only
     * activityId gets the value -1.
     */
    public ElementActivityInfo() {
        activityId = -1;
        title = "";
        tvHorpic = "";
        tvVerpic = "";
        mobileHorpic = "";
        mobileVerpic = "";
        pcHorpic = "";
        pcVerpic = "";
        padHorpic = "";
        padVerpic = "";
        QRcode = "";
        description = "";
    }

    @Override
    public String toString() {
        // Output is one label:value line per field in declaration order, and every line, the last
        // included, ends with a newline.
        StringBuffer sb = new StringBuffer();
        sb.append("activityId:");
        sb.append(activityId);
        sb.append("\n");
        sb.append("title:");
        sb.append(title);
        sb.append("\n");
        sb.append("tvHorpic:");
        sb.append(tvHorpic);
        sb.append("\n");
        sb.append("tvVerpic:");
        sb.append(tvVerpic);
        sb.append("\n");
        sb.append("mobileHorpic:");
        sb.append(mobileHorpic);
        sb.append("\n");
        sb.append("mobileVerpic:");
        sb.append(mobileVerpic);
        sb.append("\n");
        sb.append("pcHorpic:");
        sb.append(pcHorpic);
        sb.append("\n");
        sb.append("pcVerpic:");
        sb.append(pcVerpic);
        sb.append("\n");
        sb.append("padHorpic:");
        sb.append(padHorpic);
        sb.append("\n");
        sb.append("padVerpic:");
        sb.append(padVerpic);
        sb.append("\n");
        sb.append("QRcode:");
        sb.append(QRcode);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        return sb.toString();

    }
}
