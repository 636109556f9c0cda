/*
 * Holds one programme record as a bag of public, mutable fields that callers fill in directly, and
 * renders it as text for logging. Nearly every field is a String that defaults to the empty
 * string, so a new instance prints blank values rather than null until something assigns null. The
 * only nested data is the optional todayProgram list of ElementScheduleInfo entries, and each
 * entry's own toString output is embedded in this one. Instances can travel through Java
 * serialization, so the field set and serialVersionUID together define the stream format.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementRecordInfo implements Serializable {

    /**
     * Fixes the serialization stream identity. Changing it makes instances serialized with the
     * current value fail to deserialize with InvalidClassException, while adding or removing
     * fields under the same value is tolerated by default serialization.
     */
    private static final long serialVersionUID = 8757955217887098748L;
    /**
     * The only int identifier in the record; it stays 0 when no key has been assigned.
     */
    public int id =  0;// 主键
    public String assetId = ""; //资源ID
    /**
     * Example: a movie keeps the empty default, a series record carries its own assetId here, and
     * an episode carries the series' assetId, which differs from its own.
     */
    public String parentAssetId = "";//父资源ID 空为电影 等于子资源assetId 为电视剧 不等于子资源assetId 为电视剧集数
    public String title = "";//节目主标题 电视剧名称或者电影名称
    public String subTitle = "";//节目副标题
    /**
     * Stored as text, so codes must be compared as strings, for example "1".equals(type), not
     * numerically.
     */
    public String type = "";//节目类型 0单点电影 1 电视剧 2电视剧 3电影有 4电视剧3 5电影带数字图标 6电视剧带数字 7电影多个蒙板 8电视剧多个蒙版 9栏目 100含广告的视频
    public String templateModel = "";//模板类型 见planTemplateModel
    public String logo = ""; //节目logo
    public String poster = ""; //节目单张海报，通用海报
    public String vPosterTV = "";//海报竖图（用于分类中以两列方式展示，TV）
    public String hPosterTV = "";//海报横图（用于推荐中以横图方式展示、截屏，TV）
    public String vPosterPhone = "";//海报竖图（用于分类中以两列方式展示，Phone）
    public String hPosterPhone = "";//海报横图（用于推荐中以横图方式展示、截屏，Phone）
    public String vPosterPad = "";//海报竖图（用于分类中以两列方式展示，PAD）
    public String hPosterPad = "";//海报横图（用于推荐中以横图方式展示、截屏，PAD）
    public String markUrl = "";//蒙版图片
    public String markPosition = "";//蒙版位置，0左上，1右上，2左下，3右下
    public String description = "";//描述
    public String price = "";//价格
    /**
     * fileSize and duration are numbers held as Strings, so parse them before any arithmetic; for
     * example "3600" in duration is one hour.
     */
    public String fileSize = "";//文件大小，单位:byte
    public String duration = "";//视频时长，单位:秒
    public String hitCount = "";//点播次数
    public String memberId = "";//用户ID
    public String nickName = "";//用户昵称
    public String avatar = "";//用户头像
    /**
     * Booleans such as this one are appended by toString as the words true or false.
     */
    public boolean isComment = false;//当前用户是否评价 false为没有 true为已经评论
    public String comments = "";//当前节目总评论个数
    public boolean isFavourits = false;//是否收藏 false为没有  true 为收藏
    public String favourites = "";//当前节目总收藏个数
    public String likes = "";//观看次数
    public boolean isLikes =false;//是否喜欢(喜欢的查询接口没有，需要验证)
    public String favoriteTime = "";//收藏时间
    public String playId = "";//播单id
    public String playName = "";//播单名称
    public String playSort = "";//播放节目在单名称中的顺序
    public String playProgress = "";//播放进度
    public String palyTime = "";//创建时间
    public String contentId = "";//节目资源ID
    public String scheduleId = "";//节目资源ID
    public String name = "";//播规节目名称
    public String channelName = "";//频道名称
    public boolean isLock = false;//是否加锁
    /**
     * Stays null unless a caller supplies a list; toString checks for null, so both a null list
     * and an empty list produce no todayProgram lines.
     */
    public ArrayList<ElementScheduleInfo> todayProgram = null;

    @Override
    public String toString() {
        // Builds the dump as one "name:value" line per field, in declaration order, each line
        // ending with a newline.
        StringBuffer sb = new StringBuffer();
        sb.append("id:");
        sb.append(id);
        sb.append("\n");
        sb.append("assetId:");
        sb.append(assetId);
        sb.append("\n");
        sb.append("parentAssetId:");
        sb.append(parentAssetId);
        sb.append("\n");
        sb.append("title:");
        sb.append(title);
        sb.append("\n");
        sb.append("subTitle:");
        sb.append(subTitle);
        sb.append("\n");
        sb.append("type:");
        sb.append(type);
        sb.append("\n");
        sb.append("templateModel:");
        sb.append(templateModel);
        sb.append("\n");
        sb.append("logo:");
        sb.append(logo);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");
        sb.append("vPosterTV:");
        sb.append(vPosterTV);
        sb.append("\n");
        sb.append("hPosterTV:");
        sb.append(hPosterTV);
        sb.append("\n");
        sb.append("vPosterPhone:");
        sb.append(vPosterPhone);
        sb.append("\n");
        sb.append("hPosterPhone:");
        sb.append(hPosterPhone);
        sb.append("\n");
        sb.append("vPosterPad:");
        sb.append(vPosterPad);
        sb.append("\n");
        sb.append("hPosterPad:");
        sb.append(hPosterPad);
        sb.append("\n");
        sb.append("markUrl:");
        sb.append(markUrl);
        sb.append("\n");
        sb.append("markPosition:");
        sb.append(markPosition);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        sb.append("price:");
        sb.append(price);
        sb.append("\n");
        sb.append("fileSize:");
        sb.append(fileSize);
        sb.append("\n");
        sb.append("duration:");
        sb.append(duration);
        sb.append("\n");
        sb.append("hitCount:");
        sb.append(hitCount);
        sb.append("\n");
        sb.append("memberId:");
        sb.append(memberId);
        sb.append("\n");
        sb.append("nickName:");
        sb.append(nickName);
        sb.append("\n");
        sb.append("avatar:");
        sb.append(avatar);
        sb.append("\n");
        sb.append("isComment:");
        sb.append(isComment);
        sb.append("\n");
        sb.append("comments:");
        sb.append(comments);
        sb.append("\n");
        sb.append("isFavourits:");
        sb.append(isFavourits);
        sb.append("\n");
        sb.append("favourites:");
        sb.append(favourites);
        sb.append("\n");
        sb.append("likes:");
        sb.append(likes);
        sb.append("\n");
        sb.append("isLikes:");
        sb.append(isLikes);
        sb.append("\n");
        sb.append("favoriteTime:");
        sb.append(favoriteTime);
        sb.append("\n");
        sb.append("playId:");
        sb.append(playId);
        sb.append("\n");
        sb.append("playName:");
        sb.append(playName);
        sb.append("\n");
        sb.append("playSort:");
        sb.append(playSort);
        sb.append("\n");
        sb.append("playProgress:");
        sb.append(playProgress);
        sb.append("\n");
        sb.append("palyTime:");
        sb.append(palyTime);
        sb.append("\n");
        sb.append("contentId:");
        sb.append(contentId);
        sb.append("\n");
        sb.append("scheduleId:");
        sb.append(scheduleId);
        sb.append("\n");
        sb.append("name:");
        sb.append(name);
        sb.append("\n");
        sb.append("channelName:");
        sb.append(channelName);
        sb.append("\n");
        sb.append("isLock:");
        sb.append(isLock);
        sb.append("\n");
        // Each schedule entry gets its own todayProgram: prefix. Because
        // ElementScheduleInfo.toString is itself multi-line, one entry spans many output lines,
        // and a null element inside the list would throw NullPointerException at info.toString().
        if(todayProgram != null){
            for(ElementScheduleInfo info:todayProgram){
                sb.append("todayProgram:");
                sb.append(info.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
