/*
 * Carries the playback state of one on-demand title: the content record, ad flags and ids,
 * parental lock, grade, episode switching, progress and duration values. Progress is kept as a
 * float but handed out as a long, and the two duration setters take longs but store ints. Several
 * string fields start as empty strings and duration as "0", so their getters return non-null
 * values until a setter stores null.
 */
package com.ralvivo.mobile.bean;

import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.List;

public class VodDetailInfoData {
    private String VideoType;
    private boolean hasInsertAd;
    private boolean hasVideoPreAd;
    private String videoPreAdId = "";
    private String productId = "";
    private String expiredTime = "";
    private boolean hasParentLock;
    private int currentEpisode;//当前播放第几集
    /**
     * A float holds whole numbers exactly only up to 16,777,216, so a larger long given to
     * setCurrentProgress(long) is rounded to the nearest value a float can hold.
     */
    private float  currentProgress = 0;//当前进度
    private ElementContentInfo contentInfo;
    private String playCode;
    /**
     * int, filled by setTitleDuration from a long; no unit is fixed here.
     */
    private int titleDuration;//影片时长
    /**
     * Kept as text with "0" as its starting value, separate from the numeric titleDuration.
     */
    private String duration ="0";//影片当前时间
    private String contentId = "";
    private String controlTitleName = "";
    private boolean isEpisode; //是否可以切换集数
    /**
     * Same long-to-int narrowing as titleDuration, through setEndDuration.
     */
    private int endDuration; //播放结束时长
    private boolean hasPreview; // 是否包含预览
    private String grade; // 分级
    private String collectId;//集ID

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

    /**
     * Casts away the fraction, rounding toward zero: a stored 12.9 returns 12 and -0.5 returns 0.
     */
    public long getCurrentProgress() {
        return (long)currentProgress;
    }

    public String getDuration() {
        return duration;
    }

    public int getEndDuration() {
        return endDuration;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getGrade() {
        return grade;
    }

    public String getPlayCode() {
        return playCode;
    }

    public String getProductId() {
        return productId;
    }

    public int getTitleDuration() {
        return titleDuration;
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

    public void setAdInfoList(List<ElementContentInfo.AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentInfo(ElementContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setControlTitleName(String controlTitleName) {
        this.controlTitleName = controlTitleName;
    }

    public void setCurrentEpisode(int currentEpisode) {
        this.currentEpisode = currentEpisode;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    /**
     * Resets to 0 first so a null or empty string clears the previous value; "12.5" is stored as
     * 12.5 and read back as 12, while non-numeric text makes Float.valueOf throw
     * NumberFormatException after the reset.
     */
    public void setCurrentProgress(String currentProgress) {
        this.currentProgress = 0;
        if (currentProgress != null && !currentProgress.isEmpty()) {
            this.currentProgress = Float.valueOf(currentProgress);
        }
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * The cast keeps the low 32 bits, so values above Integer.MAX_VALUE (2,147,483,647) wrap; for
     * example, 2,147,483,648 becomes -2,147,483,648.
     */
    public void setEndDuration(long endDuration) {
        this.endDuration = (int) endDuration;
    }

    public void setEpisode(boolean episode) {
        isEpisode = episode;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    /**
     * Narrows the same way as setEndDuration; values within int range are stored unchanged.
     */
    public void setTitleDuration(long titleDuration) {
        this.titleDuration = (int) titleDuration;
    }

    public void setVideoPreAdId(String videoPreAdId) {
        this.videoPreAdId = videoPreAdId;
    }

    public void setVideoType(String videoType) {
        VideoType = videoType;
    }
}
