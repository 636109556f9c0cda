/*
 * Holds one live channel's data as a serializable record of public, directly assigned fields, and
 * renders it as text for logging or debugging. Every String field starts non-null (mostly "", a
 * few with "no", "N" or "default"), so callers can read or append them without null checks. The
 * list and provider fields start null and stay null until a caller assigns them. toString prints
 * the scalar fields first as "label:value" lines, then appends each non-null list after them.
 */
package com.tellato.xmedia.elements;

import com.tellato.xmedia.elements.ElementContentInfo.AdInfo;
import com.tellato.xmedia.elements.ElementContentInfo.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementChannelInfo implements Serializable {

    /**
     * Fixed serialization id. Objects written with this id can be read back only by a class
     * carrying the same value; changing it makes reading older serialized channels fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5946041652062332831L;
    public String channelId = "";                     /*频道ID*/
    public String scheduleId = "";                    /*节目单ID*/
    public String channelName = "";                   /*频道名称*/
    public boolean isLock = false;                    /*是否加锁*/
    public String logo = "";                          /*图片，ImageURL：图片的链接*/
    public String pcLogo = "";                        /*图片，ImageURL：PC图片的链接*/
    public String phoneLogo = "";                     /*图片，ImageURL：手机图片的链接*/
    public String padLogo = "";                       /*图片，ImageURL：Pad图片的链接*/
    public String channelNumber = "";                 /*频道序号*/
    public String playUrl = "";                       /*播放URL*/
    public String description = "";                    /*描述*/
    public String quality = "";                       /*质量 字符串：清晰度*/
    public String productId = "";                     /*产品ID*/
    public String isTimeShift = "no";                 /*是否支持timeshift：yes/no*/
    public String timeShift = "";                     /*支持timeshift长度(单位：分钟)*/
    public String recordDays = "";                    /*保存最新n天的回看节目单数据*/
    public boolean isFavorites = false;               /*收藏状态*/
    /**
     * Null until assigned, unlike the String fields. toString skips it when null, and any other
     * reader must check for null before iterating.
     */
    public ArrayList <ElementProductInfo> products = null;
    public ElementProviderInfo provider = null;
    public String classification = "";                /*终端模板 分类 字符串:终端模板 分类*/
    public String star = "";                          /*推荐标识*/
    public String isPreview = "";                     /*试看标识*/
    public String poster = "";                        /*频道封面*/
    public ArrayList <ElementScheduleInfo> todayProgram = null;
    public String isParentLock = "N";	              /*是否屏蔽标识*/
    public ArrayList <VideoInfo> tracks = null;       /*码率列表*/
    public String npvrId = "";                        /*npvr ID*/
    public String startTime = "";                     /*节目的开始时间*/
    /**
     * Held as a long here, whereas ElementChildContentInfo keeps duration as a String, so copying
     * between the two needs a conversion.
     */
    public long duration = 0;                              /*节目时长*/
    public String endTime = "";                       /*节目结束时间*/
    /**
     * Stored as given with no range check; a value outside 0..3 is kept and printed unchanged.
     */
    public int status = 0;                           /*节目状态：0:未录;1:录制中;2:录制完成;3:录制失败*/
    public String isAds = "N";                        /*节目是否支持广告 Y / N*/
    public ArrayList <AdInfo> adsList = null;         /*广告列表*/
    public String resourceType = "default";           /*文件播放类型*/
    public String resourceId = "";                    /*媒体ID*/

    /**
     * Builds one "label:value\n" line per scalar field in a fixed order that differs from
     * declaration order, then the four lists; provider is not printed. Booleans print as
     * true/false and numbers in decimal, for example "status:2\n".
     */
    @Override
    public String toString(){
        StringBuffer str = new StringBuffer();
        str.append("channelId:"); str.append(channelId); str.append("\n");
        str.append("scheduleId:"); str.append(scheduleId); str.append("\n");
        str.append("channelName:"); str.append(channelName); str.append("\n");
        str.append("isLock:"); str.append(isLock); str.append("\n");
        str.append("logo:"); str.append(logo); str.append("\n");
        str.append("channelNumber:"); str.append(channelNumber); str.append("\n");
        str.append("playUrl:"); str.append(playUrl); str.append("\n");
        str.append("quality:"); str.append(quality); str.append("\n");
        str.append("productId:"); str.append(productId); str.append("\n");
        str.append("isTimeShift:"); str.append(isTimeShift); str.append("\n");
        str.append("timeShift:"); str.append(timeShift); str.append("\n");
        str.append("recordDays:"); str.append(recordDays); str.append("\n");
        str.append("description:"); str.append(description); str.append("\n");
        str.append("isFavorites:"); str.append(isFavorites); str.append("\n");
        str.append("pcLogo:"); str.append(pcLogo); str.append("\n");
        str.append("phoneLogo:"); str.append(phoneLogo); str.append("\n");
        str.append("padLogo:"); str.append(padLogo); str.append("\n");
        str.append("classification:"); str.append(classification); str.append("\n");
        str.append("star:"); str.append(star); str.append("\n");
        str.append("isPreview:"); str.append(isPreview); str.append("\n");
        str.append("poster:"); str.append(poster); str.append("\n");
        str.append("isParentLock:"); str.append(isParentLock); str.append("\n");
        str.append("npvrId:"); str.append(npvrId); str.append("\n");
        str.append("startTime:"); str.append(startTime); str.append("\n");
        str.append("endTime:"); str.append(endTime); str.append("\n");
        str.append("status:"); str.append(status); str.append("\n");
        str.append("isAds:"); str.append(isAds); str.append("\n");
        str.append("resourceType:"); str.append(resourceType); str.append("\n");
        str.append("resourceId:"); str.append(resourceId); str.append("\n");
        str.append("duration:"); str.append(duration); str.append("\n");
        // Each list block is wrapped in a leading and trailing newline. A null list adds nothing,
        // while an empty list still adds "\n\n", so the two cases can be told apart in the output.
        if(products != null) {
            str.append("\n");
            for(ElementProductInfo iter : products) {
                // Each element's own toString is appended with no separator between elements; a
                // null element inside the list throws NullPointerException here.
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(todayProgram != null) {
            str.append("\n");
            for(ElementScheduleInfo iter : todayProgram) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(tracks != null) {
            str.append("\n");
            for(VideoInfo iter : tracks) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(adsList != null) {
            str.append("\n");
            for(AdInfo iter : adsList) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        return str.toString();
    }
}
