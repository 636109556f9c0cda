/*
 * Holds one entry of ElementContentInfo's episodes list: string fields defaulting to empty, two
 * long durations, a lock flag and three optional lists that stay null until assigned. toString
 * prints every field as a labelled line through the ObjectStrings helpers, then appends each
 * non-null list's entries framed by newlines. It reuses the product element type and the VideoInfo
 * type nested in ElementContentInfo, so their own toString output appears inside this one.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 【功能】 资源节目子集元素
 */
public class ElementEpisodeInfo implements Serializable {

    private static final long serialVersionUID = 22713645286002762L;

    public String contentId = "";    //子集ID
    public String name = "";       //子集名称
    /**
     * sort is a string here but an int in ElementContentInfo, so comparing or ordering episodes by
     * it needs a parse.
     */
    public String sort = "";       //子集序号
    public String duration = "";     //视频时长
    public String description = "";     //视频描述
    public String actor = "";     //演出人员
    public String score = "";     //综合评分
    public String hitCount = "";     //点击次数
    public String fee = "";
    public String markUrl = "";
    public String poster = "";
    public String hPosterTV = "";
    public String productId = "";
    /**
     * Durations are longs here but strings in ElementContentInfo; both default to 0.
     */
    public long titleDuration = 0, endDuration = 0;
    public String playProgress = "";
    public String quality = "";
    public ArrayList<ElementProductInfo> products = null;
    public boolean isLock = false;
    public ArrayList<ElementContentInfo.VideoInfo> captions = null;
    public ArrayList<ElementContentInfo.VideoInfo> tracks = null;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("contentId:");
        ObjectStrings.appendString(sb, contentId, "\n", "name:");
        ObjectStrings.appendString(sb, name, "\n", "sort:");
        ObjectStrings.appendString(sb, sort, "\n", "duration:");
        ObjectStrings.appendString(sb, duration, "\n", "description:");
        ObjectStrings.appendString(sb, description, "\n", "actor:");
        ObjectStrings.appendString(sb, actor, "\n", "score:");
        ObjectStrings.appendString(sb, score, "\n", "hitCount:");
        ObjectStrings.appendString(sb, hitCount, "\n", "fee:");
        ObjectStrings.appendString(sb, fee, "\n", "markUrl:");
        ObjectStrings.appendString(sb, markUrl, "\n", "productId:");
        ObjectStrings.appendString(sb, productId, "\n", "poster:");
        ObjectStrings.appendString(sb, poster, "\n", "hPosterTV:");
        ObjectStrings.appendString(sb, hPosterTV, "\n", "titleDuration:");
        // The previous helper call passed titleDuration's label, but the two longs and the
        // endDuration label are written by hand, and the playProgress label then restarts the
        // helper chain.
        sb.append(titleDuration).append("\n");
        sb.append("endDuration:").append(endDuration).append("\n");
        sb.append("playProgress:");
        ObjectStrings.appendString(sb, playProgress, "\n", "quality:");
        ObjectStrings.appendString(sb, quality, "\n", "isLock:");
        // A boolean appended directly prints as "true" or "false".
        sb.append(isLock).append("\n");
        if (products != null) {
            sb.append("\n");
            for (ElementProductInfo info : products) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (captions != null) {
            sb.append("\n");
            for (ElementContentInfo.VideoInfo info : captions) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (tracks != null) {
            sb.append("\n");
            for (ElementContentInfo.VideoInfo info : tracks) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        return sb.toString();
    }

}
