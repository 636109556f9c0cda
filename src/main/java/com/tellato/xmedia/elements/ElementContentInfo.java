/*
 * Holds one media content record as public, mutable fields: strings start empty, a few flags and
 * counters have explicit defaults, and every list starts as null. Other code fills and reads the
 * fields directly, and the class neither parses nor checks them. The nested static classes
 * describe list entries. Together with the package's other element classes they form a tree that
 * toString walks, printing labelled lines through the ObjectStrings helpers and appending each
 * non-null list entry's own toString. Every class here is Serializable, so a record can be
 * serialized as long as everything reachable from it is serializable too.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 【功能】 资源节目元素
 */
public class ElementContentInfo implements Serializable {

    /**
     * Java deserialization checks this stream version; changing it makes data written with the old
     * value fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 4608561704852731902L;

    /**
     * Strings default to "" rather than null, so toString and other readers get an empty value
     * when nothing was assigned; only code that explicitly stores null makes them null.
     */
    public String mediaType = "";
    public String contentId = "", originalId = "", guid = "";
    public String name = "";
    public String title = "";
    /**
     * Starts at -1 instead of 0, so a value never assigned can be told apart from an assigned 0.
     */
    public int sort = -1;
    public String type = "", templateModel = "", category = "";
    /**
     * fee is kept on the record but not written by toString, unlike the fee field of
     * ElementEpisodeInfo.
     */
    public String score = "", fee = "";
    public String thumbnailUrl = "";
    /**
     * Lists start as null, not empty. toString skips a null list completely, while an assigned
     * empty list still prints its two framing newlines, so null and empty give different text;
     * readers must null-check before iterating.
     */
    public ArrayList<ScreenShotInfo> screenShot = null;
    /**
     * classification is stored but not printed by toString; the other fields on this line are.
     */
    public String classification = "", poster = "", vPoster = "", listSort = "", episodeTotal = "";
    public ArrayList<ElementEpisodeInfo> episodes = null;
    public String episodeUpdated = "";
    public String onlineyear = "", hitCount = "";
    public String duration = "", area = "";
    public ArrayList<ActorInfo> actors = null;
    public String actor = "";
    public ArrayList<TrailerInfo> trailers = null;
    public ArrayList<TitbitInfo> titbits = null;
    public ArrayList<AppContentInfo> appContents = null;
    public ArrayList<ElementProductInfo> products = null;
    /**
     * A single object rather than a list; toString prints it under its own "provider:" label, the
     * only nested object that gets a heading.
     */
    public ElementProviderInfo provider = null;
    public String screenwriter = "";
    public String director = "";
    public String description = "";
    public String markUrl = "";
    public boolean isFavorites = false;
    public long playTime = 0;
    public String playProgress = "";

    public String parentId = "";
    public String favoriteTime = "";
    public String quality = "";
    /**
     * playId, playName, playSort and productId on these lines are kept on the record, but toString
     * writes none of them.
     */
    public String playId = "";
    public String playName = "";
    public String playSort = "";
    public String productId = "";
    public String logo = "";
    public String channelName = "", channelNumer = "", channelId = "";
    public String scheduleId = "", assetId = "", playUrl = "";
    public String markPosition = "";
    public ArrayList<ElementMarkInfo> marks = null;
    public String createTime = "", updateTime = "", reservationTime = "";
    public String vPosterTV = "", hPosterTV = "", vPosterPhone = "", hPosterPhone = "",
            vPosterPad = "", hPosterPad = "";
    /**
     * isTimeShift starts as "no", while isParentLock and isAds start as "N", so each flag has to
     * be compared against its own spelling.
     */
    public String isTimeShift = "no", timeShift = "", recordDays = "";

    public String background = "";

    public String star = "";
    public String rate = "";
    public String grade = "";
    public String isParentLock = "N";
    public String isAds = "N";
    public boolean isLock = false;
    /**
     * These durations are strings here but longs in ElementEpisodeInfo, so moving a value between
     * the two needs a parse or conversion.
     */
    public String titleDuration = "", endDuration = "";
    public String tvodExpiredTime = "";
    public boolean isPreview = false;
    public ArrayList<VideoInfo> captions = null;
    public ArrayList<VideoInfo> tracks = null;
    public ArrayList<AdInfo> adsList = null;
    public ArrayList<TagInfo> tags = null;
    public boolean isDownload = false;
    public String seasonsAssetId = "";
    /**
     * Like sort, starts at -1 so an unassigned count differs from an assigned 0.
     */
    public int seasonsTotalNum = -1;
    public String imgTitle = "";
    public ArrayList<ElementScheduleInfo> todayProgram = null;

    public String adStart = "", adMiddle = "", adEnd = "";

    /**
     * Scalar fields come out as label-and-value lines in an order of their own, not the
     * declaration order. List sections carry no heading, so their entries are told apart only by
     * the labels each entry prints itself.
     */
    @Override
    public String toString() {
        // Each helper call gets the current field's value, the separator and the label of the next
        // field, so every label travels one call ahead. Inserting, removing or reordering a field
        // means changing the preceding call's label as well, or labels land beside the wrong
        // values.
        StringBuffer sb = ObjectStrings.begin("mediaType:");
        ObjectStrings.appendString(sb, mediaType, "\n", "contentId:");
        ObjectStrings.appendString(sb, contentId, "\n", "originalId:");
        ObjectStrings.appendString(sb, originalId, "\n", "guid:");
        ObjectStrings.appendString(sb, guid, "\n", "name:");
        ObjectStrings.appendString(sb, name, "\n", "title:");
        ObjectStrings.appendString(sb, title, "\n", "sort:");
        ObjectStrings.appendInt(sb, sort, "\n", "type:");
        ObjectStrings.appendString(sb, type, "\n", "templateModel:");
        ObjectStrings.appendString(sb, templateModel, "\n", "category:");
        ObjectStrings.appendString(sb, category, "\n", "score:");
        ObjectStrings.appendString(sb, score, "\n", "thumbnailUrl:");
        ObjectStrings.appendString(sb, thumbnailUrl, "\n", "poster:");
        ObjectStrings.appendString(sb, poster, "\n", "vPoster:");
        ObjectStrings.appendString(sb, vPoster, "\n", "createTime:");
        ObjectStrings.appendString(sb, createTime, "\n", "updateTime:");
        ObjectStrings.appendString(sb, updateTime, "\n", "isTimeShift:");
        ObjectStrings.appendString(sb, isTimeShift, "\n", "timeShift:");
        ObjectStrings.appendString(sb, timeShift, "\n", "recordDays:");
        ObjectStrings.appendString(sb, recordDays, "\n", "tvodExpiredTime:");
        ObjectStrings.appendString(sb, tvodExpiredTime, "\n", "reservationTime:");
        ObjectStrings.appendString(sb, reservationTime, "\n", "listSort:");
        ObjectStrings.appendString(sb, listSort, "\n", "episodeTotal:");
        ObjectStrings.appendString(sb, episodeTotal, "\n", "episodeUpdated:");
        ObjectStrings.appendString(sb, episodeUpdated, "\n", "isDownload:");
        ObjectStrings.appendBoolean(sb, isDownload, "\n", "seasonsAssetId:");
        ObjectStrings.appendString(sb, seasonsAssetId, "\n", "seasonsTotalNum:");
        ObjectStrings.appendInt(sb, seasonsTotalNum, "\n", "imgTitle:");
        ObjectStrings.appendString(sb, imgTitle, "\n", "assetId:");
        // A plain append closes the first helper chain here: the list sections that follow take no
        // label, so no next label is passed on.
        sb.append(assetId).append("\n");
        // A null list prints nothing. A non-null one is framed by one newline before and after,
        // and its entries are joined with nothing in between beyond what each entry's toString
        // emits. For two episodes the section is "\n" + first.toString() + second.toString() +
        // "\n".
        if (episodes != null) {
            sb.append("\n");
            for (ElementEpisodeInfo info : episodes) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (actors != null) {
            sb.append("\n");
            for (ActorInfo info : actors) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (titbits != null) {
            sb.append("\n");
            for (TitbitInfo info : titbits) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (trailers != null) {
            sb.append("\n");
            for (TrailerInfo info : trailers) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (screenShot != null) {
            sb.append("\n");
            for (ScreenShotInfo info : screenShot) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (appContents != null) {
            sb.append("\n");
            for (AppContentInfo info : appContents) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (products != null) {
            sb.append("\n");
            for (ElementProductInfo info : products) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        // Its text follows "provider:" directly on the same line, and a newline closes it.
        if (provider != null) {
            sb.append("provider:");
            sb.append(provider.toString());
            sb.append("\n");
        }
        // A second helper chain starts here, so its first label is appended by hand, playing the
        // part that begin plays for the first chain.
        sb.append("onlineyear:");
        ObjectStrings.appendString(sb, onlineyear, "\n", "hitCount:");
        ObjectStrings.appendString(sb, hitCount, "\n", "duration:");
        ObjectStrings.appendString(sb, duration, "\n", "area:");
        ObjectStrings.appendString(sb, area, "\n", "actor:");
        ObjectStrings.appendString(sb, actor, "\n", "director:");
        ObjectStrings.appendString(sb, director, "\n", "screenwriter:");
        ObjectStrings.appendString(sb, screenwriter, "\n", "description:");
        ObjectStrings.appendString(sb, description, "\n", "markUrl:");
        ObjectStrings.appendString(sb, markUrl, "\n", "markPosition:");
        ObjectStrings.appendString(sb, markPosition, "\n", "isFavorites:");
        ObjectStrings.appendBoolean(sb, isFavorites, "\n", "playTime:");
        // playTime is a long and bypasses the helpers, which ends the second chain; the next line
        // opens a third chain by writing the playProgress label by hand.
        sb.append(playTime).append("\n");
        sb.append("playProgress:");
        ObjectStrings.appendString(sb, playProgress, "\n", "favoriteTime:");
        ObjectStrings.appendString(sb, favoriteTime, "\n", "parentId:");
        ObjectStrings.appendString(sb, parentId, "\n", "quality:");
        ObjectStrings.appendString(sb, quality, "\n", "logo:");
        ObjectStrings.appendString(sb, logo, "\n", "channelName:");
        ObjectStrings.appendString(sb, channelName, "\n", "channelNumer:");
        ObjectStrings.appendString(sb, channelNumer, "\n", "channelId:");
        ObjectStrings.appendString(sb, channelId, "\n", "scheduleId:");
        ObjectStrings.appendString(sb, scheduleId, "\n", "playUrl:");
        ObjectStrings.appendString(sb, playUrl, "\n", "vPosterTV:");
        ObjectStrings.appendString(sb, vPosterTV, "\n", "hPosterTV:");
        ObjectStrings.appendString(sb, hPosterTV, "\n", "vPosterPhone:");
        ObjectStrings.appendString(sb, vPosterPhone, "\n", "hPosterPhone:");
        ObjectStrings.appendString(sb, hPosterPhone, "\n", "vPosterPad:");
        ObjectStrings.appendString(sb, vPosterPad, "\n", "hPosterPad:");
        ObjectStrings.appendString(sb, hPosterPad, "\n", "isParentLock:");
        ObjectStrings.appendString(sb, isParentLock, "\n", "isAds:");
        ObjectStrings.appendString(sb, isAds, "\n", "titleDuration:");
        ObjectStrings.appendString(sb, titleDuration, "\n", "isLock:");
        ObjectStrings.appendBoolean(sb, isLock, "\n", "endDuration:");
        ObjectStrings.appendString(sb, endDuration, "\n", "isPreview:");
        ObjectStrings.appendBoolean(sb, isPreview, "\n", "background:");
        ObjectStrings.appendString(sb, background, "\n", "star:");
        ObjectStrings.appendString(sb, star, "\n", "rate:");
        ObjectStrings.appendString(sb, rate, "\n", "grade:");
        ObjectStrings.appendString(sb, grade, "\n", "adStart:");
        ObjectStrings.appendString(sb, adStart, "\n", "adMiddle:");
        ObjectStrings.appendString(sb, adMiddle, "\n", "adEnd:");
        // adEnd closes the last chain with a plain append. Everything after it is unlabelled list
        // sections in the same null-skipping, newline-framed form as above.
        sb.append(adEnd).append("\n");
        if (marks != null) {
            sb.append("\n");
            for (ElementMarkInfo info : marks) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (captions != null) {
            sb.append("\n");
            for (VideoInfo info : captions) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (tracks != null) {
            sb.append("\n");
            for (VideoInfo info : tracks) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (adsList != null) {
            sb.append("\n");
            for (AdInfo info : adsList) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (tags != null) {
            sb.append("\n");
            for (TagInfo info : tags) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        if (todayProgram != null) {
            sb.append("\n");
            for (ElementScheduleInfo info : todayProgram) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Screenshot entry whose single url field comes out as one labelled line, opened by begin and
     * closed by finishString.
     */
    public static class ScreenShotInfo implements Serializable {
        private static final long serialVersionUID = -8986871004094155807L;

        public String url = "";

        @Override
        public String toString() {
            return ObjectStrings.finishString(ObjectStrings.begin("url:"), url, "\n");
        }
    }

    public static class ActorInfo implements Serializable {
        private static final long serialVersionUID = -3234106756702025344L;

        public int id = 0;
        public String name = "", head = "";

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("id:");
            ObjectStrings.appendInt(sb, id, "\n", "name:");
            ObjectStrings.appendString(sb, name, "\n", "head:");
            return ObjectStrings.finishString(sb, head, "\n");
        }
    }

    /**
     * Same fields and printed format as TitbitInfo, but a separate type, so the trailers and
     * titbits lists cannot take each other's entries.
     */
    public static class TrailerInfo implements Serializable {

        private static final long serialVersionUID = -7054061230173968706L;

        public int id = 0;
        public String poster = "", playUrl = "", assetId = "";

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("id:");
            ObjectStrings.appendInt(sb, id, "\n", "poster:");
            ObjectStrings.appendString(sb, poster, "\n", "playUrl:");
            ObjectStrings.appendString(sb, playUrl, "\n", "assetId:");
            return ObjectStrings.finishString(sb, assetId, "\n");
        }
    }

    /**
     * Mirrors TrailerInfo field for field; keeping the two dumps alike needs the same edit in
     * both.
     */
    public static class TitbitInfo implements Serializable {

        private static final long serialVersionUID = 179897277149268460L;

        public int id = 0;
        public String poster = "", playUrl = "", assetId = "";

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("id:");
            ObjectStrings.appendInt(sb, id, "\n", "poster:");
            ObjectStrings.appendString(sb, poster, "\n", "playUrl:");
            ObjectStrings.appendString(sb, playUrl, "\n", "assetId:");
            return ObjectStrings.finishString(sb, assetId, "\n");
        }
    }

    /**
     * App link entry with its own optional polymerics list, printed in the same null-skipping,
     * newline-framed way as the outer record's lists.
     */
    public static class AppContentInfo implements Serializable {
        private static final long serialVersionUID = -7441508204758449865L;

        public String name = "", logo = "";
        public String appPackage = "", playUrl = "", appClass = "";
        public ArrayList<PolymericsInfo> polymerics = null;

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("name:");
            ObjectStrings.appendString(sb, name, "\n", "logo:");
            ObjectStrings.appendString(sb, logo, "\n", "appPackage:");
            ObjectStrings.appendString(sb, appPackage, "\n", "appClass:");
            ObjectStrings.appendString(sb, appClass, "\n", "playUrl:");
            // playUrl ends the helper chain with a plain append so the list section can follow
            // without a label; appClass is printed before playUrl, out of declaration order.
            sb.append(playUrl).append("\n");
            if (polymerics != null) {
                sb.append("\n");
                for (PolymericsInfo info : polymerics) {
                    sb.append(info.toString());
                }
                sb.append("\n");
            }
            return sb.toString();
        }
    }

    /**
     * Source entry of an AppContentInfo; its four strings are printed in declaration order, the
     * last one closed by finishString.
     */
    public static class PolymericsInfo implements Serializable {
        /**
         * Same number as AppContentInfo's and VideoInfo's. Java checks it per class, so the value
         * only matters for data written from this class itself.
         */
        private static final long serialVersionUID = -7441508204758449865L;
        public String sourceId = "", episodeUpdated = "", updatedTime = "", playUrl = "";

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("sourceId:");
            ObjectStrings.appendString(sb, sourceId, "\n", "episodeUpdated:");
            ObjectStrings.appendString(sb, episodeUpdated, "\n", "updatedTime:");
            ObjectStrings.appendString(sb, updatedTime, "\n", "playUrl:");
            return ObjectStrings.finishString(sb, playUrl, "\n");
        }
    }

    /**
     * One type fills both the captions and the tracks lists, here and in ElementEpisodeInfo, so it
     * carries both captionId and trackSn; toString prints language before languageCode.
     */
    public static class VideoInfo implements Serializable {
        private static final long serialVersionUID = -7441508204758449865L;

        public String captionId = "";
        public String trackSn = "";
        public String url = "";
        public String languageCode = "";
        public String language = "";
        public String description = "";

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("captionId:");
            ObjectStrings.appendString(sb, captionId, "\n", "trackSn:");
            ObjectStrings.appendString(sb, trackSn, "\n", "url:");
            ObjectStrings.appendString(sb, url, "\n", "language:");
            ObjectStrings.appendString(sb, language, "\n", "languageCode:");
            ObjectStrings.appendString(sb, languageCode, "\n", "description:");
            return ObjectStrings.finishString(sb, description, "\n");
        }
    }

    public static class AdInfo implements Serializable {

        private static final long serialVersionUID = 9067690094611584035L;

        /**
         * No initializer, so num starts at Java's default of 0.
         */
        public int num;
        public String ads = "";

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("num:");
            ObjectStrings.appendInt(sb, num, "\n", "ads:");
            return ObjectStrings.finishString(sb, ads, "\n");
        }
    }

    /**
     * Tag entry with a string id and name, printed as two labelled lines in declaration order.
     */
    public static class TagInfo implements Serializable {

        private static final long serialVersionUID = 9067690094611584035L;

        public String id = "", name = "";

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("id:");
            ObjectStrings.appendString(sb, id, "\n", "name:");
            return ObjectStrings.finishString(sb, name, "\n");
        }
    }
}
