/*
 * Holds app-wide configuration text and numbers, such as logos in two languages, contact details,
 * descriptions, protocol texts, time-shift durations, playback time windows and a player limit, as
 * a serializable record of public fields. Every String starts as "", pLiveDuration and
 * pVodDuration start at 0, and playerLimitDuration starts at 20. toString prints each field as a
 * "label:value" line and is the only behavior in the class.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementConfigInfo implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized configurations unreadable
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -3278475532391171122L;
    public String en_logo = "";                          /*图片，ImageURL：图片的链接(英文)*/
    public String zh_logo = "";                          /*图片，ImageURL：图片的链接(中文)*/
    public String logo = "";                             /*频道logo*/
    public String phoneNo = "";                          /*电话*/
    public String email = "";                            /*邮件*/
    public String address = "";                          /*机构地址*/
    public String description = "";                      /*app描述*/
    public String loginDescription = "";                 /*登录描述*/
    public String userProtocol = "";                     /*用户协议*/
    public String serviceProtocol = "";                  /*服务协议*/
    public String copyright = "";                        /*版权*/
    /**
     * Plain ints defaulting to 0, with no unit or range enforced in this class.
     */
    public int pLiveDuration = 0;                        /*直播timeshift时长*/
    public int pVodDuration = 0;                         /*点播timeshift时长*/
    /**
     * These start/end times and durations are kept as Strings, so any arithmetic on them needs
     * parsing first.
     */
    public String LPStartTime = "";                      /*起始时间*/
    public String LPEndTime = "";                        /*结束时间*/
    public String DPDuration = "";                       /*播放时长*/
    public String StandbyDuration = "";                  /*待机时长*/
    public String personalCenterImage = "";              /*个人中心默认手机封面背景图for android和ios*/
    public String icon = "";                             /*应用图标*/
    /**
     * The only field with a non-zero default, so a fresh object reports 20 rather than 0 until a
     * caller overwrites it.
     */
    public int playerLimitDuration = 20;                 /*播放限制时长*/

    /**
     * Emits one line per field in its own order, for example "playerLimitDuration:20\n" on a fresh
     * object.
     */
    @Override
    public String toString(){
        StringBuffer str = new StringBuffer();
        str.append("en_logo:"); str.append(en_logo); str.append("\n");
        str.append("zh_logo:"); str.append(zh_logo); str.append("\n");
        str.append("logo:"); str.append(logo); str.append("\n");
        str.append("icon:"); str.append(icon); str.append("\n");
        str.append("phoneNo:"); str.append(phoneNo); str.append("\n");
        str.append("address:"); str.append(address); str.append("\n");
        str.append("email:"); str.append(email); str.append("\n");
        str.append("loginDescription:"); str.append(loginDescription); str.append("\n");
        str.append("userProtocol:"); str.append(userProtocol); str.append("\n");
        str.append("serviceProtocol:"); str.append(serviceProtocol); str.append("\n");
        str.append("copyright:"); str.append(copyright); str.append("\n");
        str.append("description:"); str.append(description); str.append("\n");
        str.append("pLiveDuration:"); str.append(pLiveDuration); str.append("\n");
        // pVodDuration is printed under the label "pVodVDuration", so log searches must use that
        // spelling.
        str.append("pVodVDuration:"); str.append(pVodDuration); str.append("\n");
        // End time is printed before start time in this output.
        str.append("LPEndTime:"); str.append(LPEndTime); str.append("\n");
        str.append("LPStartTime:"); str.append(LPStartTime); str.append("\n");
        str.append("DPDuration:"); str.append(DPDuration); str.append("\n");
        str.append("StandbyDuration:"); str.append(StandbyDuration); str.append("\n");
        str.append("playerLimitDuration:"); str.append(playerLimitDuration); str.append("\n");
        return str.toString();
    }
}
