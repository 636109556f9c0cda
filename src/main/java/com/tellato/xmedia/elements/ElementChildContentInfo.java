/*
 * Holds one child content item, such as an episode, program or channel entry under a parent asset,
 * as a serializable record of public fields, and renders it as text. Plain String fields start
 * non-null, mostly "", with isTimeShift at "no" and isParentLock and isAds at "N". listSort starts
 * at -1, and the list and provider fields start null. Many fields repeat the channel data found in
 * ElementChannelInfo, so one object can describe either VOD or live content. toString interleaves
 * scalar lines with nested list dumps and a provider line, in an order distinct from declaration
 * order.
 */
package com.tellato.xmedia.elements;

import com.tellato.xmedia.elements.ElementContentInfo.ActorInfo;
import com.tellato.xmedia.elements.ElementContentInfo.AdInfo;
import com.tellato.xmedia.elements.ElementContentInfo.AppContentInfo;
import com.tellato.xmedia.elements.ElementContentInfo.ScreenShotInfo;
import com.tellato.xmedia.elements.ElementContentInfo.TagInfo;
import com.tellato.xmedia.elements.ElementContentInfo.TitbitInfo;
import com.tellato.xmedia.elements.ElementContentInfo.TrailerInfo;
import com.tellato.xmedia.elements.ElementContentInfo.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementChildContentInfo implements Serializable {

    /**
     * Fixed serialization id; serialized items stay readable only while this value is unchanged,
     * otherwise deserialization throws InvalidClassException.
     */
    private static final long serialVersionUID = 4608561704852731506L;
    public String mediaType = "";                     /*媒体类型*/
    public String assetId = "";                       /*媒体ID*/
    public String parentAssetId = "";                 /*父级媒体ID*/
    public String name = "";                          /*媒体名称*/
    public String parentName = "";                    /*父级媒体名称*/
    /**
     * Starts at -1 rather than 0, so an item whose sort level was never set prints "listSort:-1"
     * and can be told apart from one set to 0.
     */
    public int listSort = -1;                         /*VOD栏目的排序等级*/
    public String title = "";                         /*剧集名*/
    public String  type= "";                          /*媒体类型 栏目、节目、点播组*/
    public String templateModel= "";                  /*模板类型*/
    public String category= "";                       /*绑定栏目的名称*/
    public String score= "";                          /*媒体评分*/
    public String fee= "";                            /*媒体的价格*/
    public String thumbnailUrl= "";                   /*缩略图链接*/
    /**
     * Null until assigned, like every list field here; toString prints it only when it is
     * non-null.
     */
    public ArrayList <ScreenShotInfo> screenShot=null;/*海报截图*/
    public String classification = "";                /*分类 字符串:终端模板 分类*/
    public String poster= "";                         /*栏目封面图URL*/
    public String vPoster= "";                        /*栏目封面图URL(竖版)*/
    public String episodeTotal= "";                   /*剧集总数*/
    public ArrayList <ElementEpisodeInfo> episodes=null;      /*剧集列表*/
    public String episodeUpdated= "";                 /*剧集更新数*/
    public String onlineyear= "";                     /*媒体上线时间*/
    public String hitCount= "";                       /*媒体播放量*/
    /**
     * A String here but a long in ElementChannelInfo, so values moved between the two classes must
     * be parsed or formatted.
     */
    public String duration= "";                       /*媒体时长*/
    public String area= "";                           /*媒体地区*/
    public String grade= "";                          /*媒体评分*/
    public ArrayList <ActorInfo> actors=null;         /*演员信息*/
    public String actor = "";                         /*演职人员*/
    public ArrayList <TrailerInfo> trailers=null;     /*预告片列表*/
    public ArrayList <TitbitInfo> titbits = null;     /*媒资花絮列表*/
    public ArrayList <AppContentInfo> appContents = null;/*模板内容列表*/
    public ArrayList <ElementProductInfo> products = null;
    public ElementProviderInfo provider = null;
    public String screenwriter = "";                  /*编剧*/
    public String director= "";                       /*导演*/
    public String description= "";                    /*媒体描述*/
    public String markUrl = "";                       /*标签*/
    public boolean isFavorites = false;               /*收藏状态*/
    /**
     * A long defaulting to 0, printed in decimal by toString, while playProgress beside it is free
     * text.
     */
    public long playTime=0;                           /*媒体播放时间*/
    public String playProgress="";                    /*播放进度*/
    public String parentId= "";                       /*父级ID*/
    public String favoriteTime= "";                   /*收藏时间*/
    public String quality = "";                       /*质量 字符串：清晰度*/
    public String playId= "";                         /*播放列表id url*/
    public String playName= "";                       /*播放列表名称*/
    public String playSort= "";                       /*播放列表排序*/
    public String productId = "";                     /*产品ID*/
    public String logo = "";                          /*图片，ImageURL：图片的链接*/
    public String channelName = "";                   /*频道名称*/
    public String channelNumer = "";                  /*频道序号*/
    public String channelId = "";                     /*频道ID*/
    public String scheduleId = "";                    /*节目单ID*/
    public String playUrl = "";                       /*播放URL*/
    public String markPosition= "";                   /*推荐位标识*/
    public String createTime= "";                     /*内容创建时间*/
    public String updateTime= "";                     /*内容更新时间*/
    public String vPosterTV= "";                      /*竖版海报拟态(TV)*/
    public String hPosterTV= "";                      /*横版海报拟态(TV)*/
    public String vPosterPhone= "";                   /*竖版海报拟态(phone)*/
    public String hPosterPhone= "";                   /*横版海报拟态(phone)*/
    public String vPosterPad= "";                     /*竖版海报拟态(pad)*/
    public String hPosterPad= "";                     /*横版海报拟态(pad)*/
    public String isTimeShift = "no";                 /*是否支持timeshift：yes/no*/
    public String timeShift = "";                     /*支持timeshift长度(单位：分钟)*/
    public String recordDays = "";                    /*保存最新n天的回看节目单数据*/
    public String background = "";                    /*背景图*/
    public String star = "";                          /*推荐标识*/
    public String isParentLock = "N";	              /*是否屏蔽标识*/
    public String isAds = "N";                        /*内容是否支持广告 Y / N*/
    public String titleDuration = "";                 /*片头时长*/
    public String endDuration = "";                   /*片尾时长*/
    /**
     * A boolean here but a String in ElementChannelInfo, so copying the flag across the two
     * classes needs a conversion.
     */
    public boolean isPreview = false;                 /*试看标识*/
    /**
     * Subtitles reuse the VideoInfo type that also backs tracks, so both lists hold the same kind
     * of element and print the same way.
     */
    public ArrayList <VideoInfo> captions = null;     /*字幕列表*/
    public ArrayList <VideoInfo> tracks = null;       /*码率列表*/
    public ArrayList <AdInfo> adsList = null;         /*广告列表*/
    public ArrayList <TagInfo> tags = null;           /*标签列表*/

    /**
     * Builds a multi-line dump. It writes the identity, poster and episode-count lines first, then
     * the episodes, actors, titbits, trailers, screenShot, appContents and products lists, then
     * provider, then the remaining scalars, and last the captions, tracks, adsList and tags lists.
     * Fields such as parentName, fee, playId, background, star and classification are not printed.
     */
    @Override
    public String toString(){
        StringBuffer str = new StringBuffer();
        str.append("mediaType:"); str.append(mediaType); str.append("\n");
        str.append("assetId:"); str.append(assetId); str.append("\n");
        str.append("parentAssetId:"); str.append(parentAssetId); str.append("\n");
        str.append("grade:"); str.append(grade); str.append("\n");
        str.append("name:"); str.append(name); str.append("\n");
        str.append("title:"); str.append(title); str.append("\n");
        str.append("listSort:"); str.append(listSort); str.append("\n");
        str.append("type:"); str.append(type); str.append("\n");
        str.append("templateModel:"); str.append(templateModel); str.append("\n");
        str.append("category:"); str.append(category); str.append("\n");
        str.append("score:"); str.append(score); str.append("\n");
        str.append("thumbnailUrl:"); str.append(thumbnailUrl); str.append("\n");
        str.append("poster:"); str.append(poster); str.append("\n");
        str.append("vPoster:"); str.append(vPoster); str.append("\n");
        str.append("createTime:"); str.append(createTime); str.append("\n");
        str.append("updateTime:"); str.append(updateTime); str.append("\n");
        str.append("isTimeShift:"); str.append(isTimeShift); str.append("\n");
        str.append("timeShift:"); str.append(timeShift); str.append("\n");
        str.append("recordDays:"); str.append(recordDays); str.append("\n");
        str.append("episodeTotal:"); str.append(episodeTotal); str.append("\n");
        str.append("episodeUpdated:"); str.append(episodeUpdated); str.append("\n");
        // Each list block adds a newline before and after its elements. A null list adds nothing,
        // while an empty list adds "\n\n". Elements are concatenated with no separator, and a null
        // element throws NullPointerException.
        if(episodes!=null) {
            str.append("\n");
            for(ElementEpisodeInfo iter : episodes) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(actors!=null) {
            str.append("\n");
            for(ActorInfo iter : actors) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(titbits!=null) {
            str.append("\n");
            for(TitbitInfo iter : titbits) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(trailers!=null) {
            str.append("\n");
            for(TrailerInfo iter : trailers) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(screenShot!=null) {
            str.append("\n");
            for(ScreenShotInfo iter : screenShot) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(appContents!=null) {
            str.append("\n");
            for(AppContentInfo iter : appContents) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        if(products!=null) {
            str.append("\n");
            for(ElementProductInfo iter : products) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        // Unlike the lists, provider gets its own "provider:" label and is written on one line
        // only when non-null; a null provider leaves no line at all.
        if(provider!=null) {
            str.append("provider:");str.append(provider.toString());str.append("\n");
        }
        // Scalar output resumes here after the nested dumps, so in the text these fields appear
        // below any list content printed above.
        str.append("onlineyear:"); str.append(onlineyear); str.append("\n");
        str.append("hitCount:"); str.append(hitCount); str.append("\n");
        str.append("duration:"); str.append(duration); str.append("\n");
        str.append("area:"); str.append(area); str.append("\n");
        str.append("actor:"); str.append(actor); str.append("\n");
        str.append("director:"); str.append(director); str.append("\n");
        str.append("screenwriter:"); str.append(screenwriter); str.append("\n");
        str.append("description:"); str.append(description); str.append("\n");
        str.append("markUrl:"); str.append(markUrl); str.append("\n");
        str.append("markPosition:"); str.append(markPosition); str.append("\n");
        str.append("isFavorites:"); str.append(isFavorites); str.append("\n");
        // playTime is a long and prints as digits, for example "playTime:0\n" when it was never
        // set.
        str.append("playTime:"); str.append(playTime); str.append("\n");
        str.append("playProgress:"); str.append(playProgress); str.append("\n");
        str.append("favoriteTime:"); str.append(favoriteTime); str.append("\n");
        str.append("parentId:"); str.append(parentId); str.append("\n");
        str.append("quality:"); str.append(quality); str.append("\n");
        str.append("logo:"); str.append(logo); str.append("\n");
        str.append("channelName:"); str.append(channelName); str.append("\n");
        str.append("channelNumer:"); str.append(channelNumer); str.append("\n");
        str.append("channelId:"); str.append(channelId); str.append("\n");
        str.append("scheduleId:"); str.append(scheduleId); str.append("\n");
        str.append("playUrl:"); str.append(playUrl); str.append("\n");
        str.append("vPosterTV:"); str.append(vPosterTV); str.append("\n");
        str.append("hPosterTV:"); str.append(hPosterTV); str.append("\n");
        str.append("vPosterPhone:"); str.append(vPosterPhone); str.append("\n");
        str.append("hPosterPhone:"); str.append(hPosterPhone); str.append("\n");
        str.append("vPosterPad:"); str.append(vPosterPad); str.append("\n");
        str.append("hPosterPad:"); str.append(hPosterPad); str.append("\n");
        str.append("isParentLock:"); str.append(isParentLock); str.append("\n");
        str.append("isAds:"); str.append(isAds); str.append("\n");
        str.append("titleDuration:"); str.append(titleDuration); str.append("\n");
        str.append("endDuration:"); str.append(endDuration); str.append("\n");
        // Printed as true or false from the boolean field, unlike the String-valued isPreview of a
        // channel.
        str.append("isPreview:"); str.append(isPreview); str.append("\n");
        // The trailing lists follow the same pattern as the earlier blocks: skipped when null,
        // wrapped in newlines otherwise.
        if(captions != null) {
            str.append("\n");
            for(VideoInfo iter : captions) {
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
        if(tags != null) {
            str.append("\n");
            for(TagInfo iter : tags) {
                str.append(iter.toString());
            }
            str.append("\n");
        }
        // Converts the buffer once at the end; the result always ends with a newline because every
        // appended piece does.
        return str.toString();
    }
}
