/*
 * Describes one entry of a channel's programme schedule. The date and the start and end times are
 * kept as digit strings, and the flags are kept partly as strings and partly as booleans. An
 * optional childContentInfo can be attached, and toString appends its dump after the schedule's
 * own lines. ElementRecordInfo embeds these dumps in its todayProgram output.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 节目单信息
 */
public class ElementScheduleInfo implements Serializable {

    private static final long serialVersionUID = -2410760062940217950L;
    public String id = "";//主键
    public String channelId = "";//频道ID
    public String scheduleId = "";//节目ID
    public String scheduleName = "";//节目名称
    public String poster = "";//节目payer url地址
    /**
     * The date and time formats are fixed-width and zero-padded, so plain string comparison orders
     * them correctly; for example "093000" sorts before "130000".
     */
    public String date = "";//日期 格式：yyyyMMdd
    public String startTime = "";//开始时间 格式：HHmmss
    public String endTime = "";//结束时间 格式：HHmmss
    public String description = "";//描述
    /**
     * A String, not a boolean, with default "0", so compare it as text.
     */
    public String hasClock = "0";//是否设置提醒 true为有
    public boolean hasAd = false;//时候广告能快进，为true表示能快进 为 false表示不能快进
    public String live = "";//true表示当前正在播放此节目

    /**
     * 回看标识 0代表:不能回看, 1代表:能回看
     */
    public String isCatchUp = "0";

    /**
     * 列表中item顺序   0：全部   1:视界   2:储存  3:地面波   4:本省电视台   5:本市电视台  6:卫视
     */
    public int listSort = -1;

    /**
     * 媒体类型
     * 1:高清媒体
     * 2:标清媒体
     * 3:标清|高清
     */
    public String mediaType = "";

    /**
     * Null until assigned; toString skips it when it is null.
     */
    public ElementContentInfo childContentInfo = null;

    @Override
    public String toString() {
        // Writes one line per field in declaration order up to isCatchUp; listSort and mediaType
        // are not included in the dump.
        StringBuffer sb = new StringBuffer();
        sb.append("id:");
        sb.append(id);
        sb.append("\n");
        sb.append("channelId:");
        sb.append(channelId);
        sb.append("\n");
        sb.append("scheduleId:");
        sb.append(scheduleId);
        sb.append("\n");
        sb.append("scheduleName:");
        sb.append(scheduleName);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");
        sb.append("date:");
        sb.append(date);
        sb.append("\n");
        sb.append("startTime:");
        sb.append(startTime);
        sb.append("\n");
        sb.append("endTime:");
        sb.append(endTime);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        sb.append("hasClock:");
        sb.append(hasClock);
        sb.append("\n");
        sb.append("hasAd:");
        sb.append(hasAd);
        sb.append("\n");
        sb.append("live:");
        sb.append(live);
        sb.append("\n");
        sb.append("isCatchUp:");
        sb.append(isCatchUp);
        sb.append("\n");
        if(childContentInfo != null){
            sb.append("childContentInfo:");
            sb.append(childContentInfo.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
