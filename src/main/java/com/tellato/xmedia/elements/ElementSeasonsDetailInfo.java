/*
 * Describes a series broken into seasons. The outer object names the series, and its contents list
 * holds one SeasonsContentInfo per season, each of which may hold its own list of
 * ElementEpisodeInfo entries. toString walks this three-level tree: the outer dump contains each
 * season's dump and each season's dump contains each episode's, so one call can produce a long
 * multi-line text. Null lists at either level are skipped without output.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 节目季数信息
 */
public class ElementSeasonsDetailInfo implements Serializable {
    private static final long serialVersionUID = 2025031555174291542L;
    public String seasonsName = "";//电视剧名
    /**
     * The default -1 differs from any real count, so an unfilled total is distinguishable from a
     * total of 0.
     */
    public int seasonsTotalNum = -1;//电视剧总集数
    public String seasonsAssetId = "";//季父assetId
    /**
     * Null by default. toString treats null and empty the same and prints nothing after
     * seasonsAssetId.
     */
    public ArrayList<SeasonsContentInfo> contents = null;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("seasonsName:");
        sb.append(seasonsName);
        sb.append("\n");
        sb.append("seasonsTotalNum:");
        sb.append(seasonsTotalNum);
        sb.append("\n");
        sb.append("seasonsAssetId:");
        sb.append(seasonsAssetId);
        sb.append("\n");
        // Each season dump is preceded by an extra newline, so seasons appear separated by blank
        // lines.
        if(contents != null){
            for(SeasonsContentInfo info : contents){
                sb.append("\n");
                sb.append(info.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 节目信息(季)
     */
    public static class SeasonsContentInfo implements Serializable {
        private static final long serialVersionUID = -7441508402758449865L;
        public String contentId = "";//第1季节目ID
        public String title = "";//既节目名称
        public String imgTitle = "";//海报文字图片
        /**
         * An int with default -1, so it compares numerically, unlike the string-typed fields
         * beside it.
         */
        public int sort = -1;//播放顺序
        public String type = "";//1电视剧 2电影
        public String onlineyear = "";
        public int seasonsTotalNum = -1;//电视剧总集数
        public String score = "";//分数
        public String classification = "";//分类
        public String quality = "";
        public String hPoster = "";//横海报
        public String episodeTotal = "";//总集数
        public String episodeUpdated = "";
        public String description = "";//描述
        public String background = "";//背景图片
        public String star = "";//演员列表，多个以逗号分隔
        public ArrayList<ElementEpisodeInfo> episodes = null;

        @Override
        public String toString() {
            // Prints fields in an order that differs from the declarations, with imgTitle before
            // title and onlineyear near the end. The nested episodes get no label; each one is
            // just preceded by a blank line.
            StringBuffer sb = new StringBuffer();
            sb.append("contentId:");
            sb.append(contentId);
            sb.append("\n");
            sb.append("imgTitle:");
            sb.append(imgTitle);
            sb.append("\n");
            sb.append("seasonsTotalNum:");
            sb.append(seasonsTotalNum);
            sb.append("\n");
            sb.append("title:");
            sb.append(title);
            sb.append("\n");
            sb.append("sort:");
            sb.append(sort);
            sb.append("\n");
            sb.append("type:");
            sb.append(type);
            sb.append("\n");
            sb.append("score:");
            sb.append(score);
            sb.append("\n");
            sb.append("hPoster:");
            sb.append(hPoster);
            sb.append("\n");
            sb.append("episodeTotal:");
            sb.append(episodeTotal);
            sb.append("\n");
            sb.append("episodeUpdated:");
            sb.append(episodeUpdated);
            sb.append("\n");
            sb.append("quality:");
            sb.append(quality);
            sb.append("\n");
            sb.append("star:");
            sb.append(star);
            sb.append("\n");
            sb.append("background:");
            sb.append(background);
            sb.append("\n");
            sb.append("description:");
            sb.append(description);
            sb.append("\n");
            sb.append("onlineyear:");
            sb.append(onlineyear);
            sb.append("\n");
            sb.append("classification:");
            sb.append(classification);
            sb.append("\n");
            if(episodes != null){
                for(ElementEpisodeInfo info : episodes){
                    sb.append("\n");
                    sb.append(info.toString());
                    sb.append("\n");
                }
            }
            return sb.toString();
        }
    }
}
