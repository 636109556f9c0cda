/*
 * Describes one programme topic with display images, a mask overlay position, a click count and a
 * sort key, and toString prints every field as a "name:value" line in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 节目专题信息
 */
public class ElementSpecialInfo implements Serializable {
    private static final long serialVersionUID = 4886553091091732229L;

    public String specialId = "";//主健
    public String specialName = "";//专题名称
    public String subTitle = "";//副标题
    /**
     * Being an int, it compares numerically, unlike the string hitCount; the default -1 comes
     * before any non-negative value in ascending order.
     */
    public int sort = -1;//排序 从小到大
    public String poster = "";//海报图片
    public String vPoster = "";//竖版海报
    public String markUrl = "";//蒙版地址
    /**
     * Held as a String, so compare it against "0" to "3" as text.
     */
    public String markPosition = "";//蒙版位置 0 左上 1 右上 2 左下 3 右下
    /**
     * A count kept as text, so parse it before adding to it.
     */
    public String hitCount = "";//点击数
    public String background = "";//背景图片
    public String description = "";//描述

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("specialId:");
        sb.append(specialId);
        sb.append("\n");
        sb.append("specialName:");
        sb.append(specialName);
        sb.append("\n");
        sb.append("subTitle:");
        sb.append(subTitle);
        sb.append("\n");
        sb.append("sort:");
        sb.append(sort);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");
        sb.append("vPoster:");
        sb.append(vPoster);
        sb.append("\n");
        sb.append("markUrl:");
        sb.append(markUrl);
        sb.append("\n");
        sb.append("markPosition:");
        sb.append(markPosition);
        sb.append("\n");
        sb.append("hitCount:");
        sb.append(hitCount);
        sb.append("\n");
        sb.append("background:");
        sb.append(background);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        return sb.toString();
    }
}
