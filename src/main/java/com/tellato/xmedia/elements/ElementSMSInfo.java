/*
 * Models one short message with its text fields, two integer classifiers defined by the field
 * comments, and an optional SMSNotification that carries the identifiers a notification points at.
 * Both classes are serializable holders of public fields. When a notification is present, the
 * outer toString appends its multi-line dump after the message's own lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 短信消息
 */
public class ElementSMSInfo implements Serializable {

    private static final long serialVersionUID = -551427052809018391L;
    public String id = "";//短信消息ID
    public String title = "";//标题
    public String content = "";//内容
    public String createTime = "";//创建时间
    /**
     * msgType, type and showType all default to 0, so an unset message reads as type 0 in every
     * classifier.
     */
    public int msgType = 0;//短信类型 1为节目提醒 2为系统通知
    public int type = 0; //在msgType = 1是 type为0  外部链接 1 栏目 2 单点视频 3 电视剧 4 电影有 5电视剧3 标清视频 6广告 7带动画视频 8电影多个蒙板 10 父电影 11 父电视剧
    public int showType = 0;//显示类型 0 普通 msgType经type 1为全部支持 上下左右都不显示 2 为电影系列课程 创立下左右显示 3 为点播 文字显示 4 焦点图 焦点图显示
    public SMSNotification notificationInfo = null;

    @Override
    public String toString() {
        // Prints type before msgType, the reverse of declaration order, so anyone reading logs
        // should not rely on field order.
        StringBuffer sb = new StringBuffer();
        sb.append("id:");
        sb.append(id);
        sb.append("\n");
        sb.append("title:");
        sb.append(title);
        sb.append("\n");
        sb.append("content:");
        sb.append(content);
        sb.append("\n");
        sb.append("createTime:");
        sb.append(createTime);
        sb.append("\n");
        sb.append("type:");
        sb.append(type);
        sb.append("\n");
        sb.append("msgType:");
        sb.append(msgType);
        sb.append("\n");
        sb.append("showType:");
        sb.append(showType);
        sb.append("\n");
        // The null check keeps a missing notification out of the output entirely; appending the
        // object itself calls its toString.
        if(notificationInfo != null){
            sb.append("notificationInfo:");
            sb.append(notificationInfo);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Declared static so it can be constructed and deserialized on its own, without an enclosing
     * ElementSMSInfo instance.
     */
    public static class SMSNotification implements Serializable{
        private static final long serialVersionUID = 6036989060692831171L;
        public String type = "";//类型见form这一层的type
        public String contentId = "";//节目资源ID
        public String channelId = "";//直播频道ID
        public String scheduleId = "";//直播节目id
        public String sort = "";

        @Override
        public String toString() {

            StringBuffer sb = new StringBuffer();
            sb.append("type:");
            sb.append(type);
            sb.append("\n");
            sb.append("contentId:");
            sb.append(contentId);
            sb.append("\n");
            sb.append("channelId:");
            sb.append(channelId);
            sb.append("\n");
            sb.append("scheduleId:");
            sb.append(scheduleId);
            sb.append("\n");
            sb.append("sort:");
            sb.append(sort);
            sb.append("\n");

            return sb.toString();
        }
    }
}
