/*
 * Carries the playback state of one live item between screens: the content record, ad flags and
 * ids, parental lock, episode and progress, time-shift settings and favourite status. The bean
 * only stores values and never checks them against each other, so callers decide, for example,
 * whether timeShiftDuration matters when isTimeShift is false. Several string fields start as
 * empty strings and duration as "0", so their getters return non-null values until a setter stores
 * null, while playCode, collectId, scheduleId and VideoType start null. toString prints every
 * field for logging.
 */
package com.ralvivo.mobile.bean;

import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.List;

public class LiveDetailInfoData {
    private String VideoType;
    private boolean hasInsertAd;
    private boolean hasVideoPreAd;
    /**
     * Empty-string defaults let callers test isEmpty without a null check before any setter runs.
     */
    private String videoPreAdId = "";
    private String productId = "";
    private String expiredTime = "";
    private boolean hasParentLock;
    private int currentEpisode;//当前播放第几集
    /**
     * Stored as a whole number; the String setter parses it with Long.valueOf, unlike
     * VodDetailInfoData, which keeps a float.
     */
    private long currentProgress = 0;//当前进度
    private ElementContentInfo contentInfo;
    private String playCode;
    /**
     * A string, not a number, with "0" as its starting value; callers parse it themselves.
     */
    private String duration = "0";//直播时长
    private String contentId = "";
    private String controlTitleName = "";

    private boolean isEpisode;
    private boolean hasPreview;
    //集ID
    private String collectId;
    //直播属性参数
    private String scheduleId;
    //控制直播进入时移和直播状态
    private boolean isTimeShift;
    /**
     * Plain int with no unit or range enforced here; it stays 0 unless set.
     */
    private int timeShiftDuration;

    //是否收藏
    private boolean isFavorites;
    //插播广告
    private List<ElementContentInfo.AdInfo> adInfoList;

    public List<ElementContentInfo.AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public String getCollectId() {
        return collectId;
    }

    public String getContentId() {
        return contentId;
    }

    public ElementContentInfo getContentInfo() {
        return contentInfo;
    }

    public String getControlTitleName() {
        return controlTitleName;
    }

    public int getCurrentEpisode() {
        return currentEpisode;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public String getDuration() {
        return duration;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getPlayCode() {
        return playCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public int getTimeShiftDuration() {
        return timeShiftDuration;
    }

    public String getVideoPreAdId() {
        return videoPreAdId;
    }

    public String getVideoType() {
        return VideoType;
    }

    public boolean isEpisode() {
        return isEpisode;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public boolean isHasInsertAd() {
        return hasInsertAd;
    }

    public boolean isHasParentLock() {
        return hasParentLock;
    }

    public boolean isHasPreview() {
        return hasPreview;
    }

    public boolean isHasVideoPreAd() {
        return hasVideoPreAd;
    }

    public boolean isTimeShift() {
        return isTimeShift;
    }

    public void setAdInfoList(List<ElementContentInfo.AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Stores the reference as passed; a null contentInfo is accepted and printed as null by
     * toString.
     */
    public void setContentInfo(ElementContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setControlTitleName(String controlTitleName) {
        this.controlTitleName = controlTitleName;
    }

    public void setCurrentEpisode(int currentEpisode) {
        this.currentEpisode = currentEpisode;
    }

    /**
     * Stores the value as given, with no range check; negative numbers are kept.
     */
    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Resets progress to 0 first so a null or empty string clears the old value instead of keeping
     * it; "1500" becomes 1500, while text that is not a whole number, such as "12.5" or "abc",
     * makes Long.valueOf throw NumberFormatException after the reset.
     */
    public void setCurrentProgress(String currentProgress) {
        this.currentProgress = 0;
        if (currentProgress != null && !currentProgress.isEmpty()) {
            this.currentProgress = Long.valueOf(currentProgress);
        }
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisode(boolean episode) {
        isEpisode = episode;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    public void setHasInsertAd(boolean hasInsertAd) {
        this.hasInsertAd = hasInsertAd;
    }

    public void setHasParentLock(boolean hasParentLock) {
        this.hasParentLock = hasParentLock;
    }

    public void setHasPreview(boolean hasPreview) {
        this.hasPreview = hasPreview;
    }

    public void setHasVideoPreAd(boolean hasVideoPreAd) {
        this.hasVideoPreAd = hasVideoPreAd;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Only flips the flag; timeShiftDuration is kept whatever this is set to.
     */
    public void setTimeShift(boolean timeShift) {
        isTimeShift = timeShift;
    }

    public void setTimeShiftDuration(int timeShiftDuration) {
        this.timeShiftDuration = timeShiftDuration;
    }

    public void setVideoPreAdId(String videoPreAdId) {
        this.videoPreAdId = videoPreAdId;
    }

    public void setVideoType(String videoType) {
        VideoType = videoType;
    }

    @Override
    public String toString() {
        // Lists every field, including contentInfo and adInfoList through their own toString, so
        // the output can be long.
        return "LiveDetailInfoData{" +
                "hasInsertAd=" + hasInsertAd +
                ", hasVideoPreAd=" + hasVideoPreAd +
                ", videoPreAdId='" + videoPreAdId + '\'' +
                ", productId='" + productId + '\'' +
                ", expiredTime='" + expiredTime + '\'' +
                ", hasParentLock=" + hasParentLock +
                ", currentEpisode=" + currentEpisode +
                ", currentProgress=" + currentProgress +
                ", contentInfo=" + contentInfo +
                ", playCode='" + playCode + '\'' +
                ", duration='" + duration + '\'' +
                ", contentId='" + contentId + '\'' +
                ", controlTitleName='" + controlTitleName + '\'' +
                ", isEpisode=" + isEpisode +
                ", hasPreview=" + hasPreview +
                ", VideoType='" + VideoType + '\'' +
                ", collectId='" + collectId + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", isTimeShift=" + isTimeShift +
                ", timeShiftDuration=" + timeShiftDuration +
                ", isFavorites=" + isFavorites +
                ", adInfoList=" + adInfoList +
                '}';
    }
}
