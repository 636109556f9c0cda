/*
 * Holds one programme entry for a channel schedule: either a channel-level row built from channel
 * name, type, description and time, or a dated entry that also carries a reservation flag and a
 * programme type. Only the second constructor runs setInfo, so poster and url are filled at
 * construction and never afterwards. Changing programType through its setter leaves them as they
 * were.
 */
package com.ralvivo.mobile.bean;

/**
 * 回看/预约信息
 */
public class ChannelInfo {
    private String channelName;//频道名称
    private String type;//类型
    private String programName;//节目名称
    private String programDes;//节目描述
    private String programTime;//播放/预约时间
    private String programDate;//播放/预约日期
    private int programType;//节目类型
    private boolean isReserve;//是否处于预约状体
    /**
     * Poster and url are public and stay null unless setInfo matched programType; no setter
     * updates them.
     */
    public String poster;//推荐图
    public String url;//跳转到相应应用商店

    /**
     * Leaves programDate null, isReserve false and programType 0, so poster and url stay null for
     * entries made this way.
     */
    public ChannelInfo(String channelName, String type, String programName,
                       String programDes, String programTime) {
        this.channelName = channelName;
        this.type = type;
        this.programName = programName;
        this.programDes = programDes;
        this.programTime = programTime;
    }

    public ChannelInfo(String programName, String programDes,
                       String programTime, String programDate, boolean isReserve, int programType) {
        this.programName = programName;
        this.programDes = programDes;
        this.programTime = programTime;
        this.programDate = programDate;
        this.isReserve = isReserve;
        this.programType = programType;
        setInfo();
    }

    /**
     * Fills poster and url with fixed addresses only when programType is 1; any other value, such
     * as 0 or 2, leaves both null.
     */
    private void setInfo() {
        if (programType == 1) {
            poster = "http://poster.example/upload/recommend/e7161f75-23f6-4160-8015-120717818580.png";
            url = "https://itunes.apple.com/cn/app/%E5%AE%AB%E5%BB%B7%E8%AE%A1%E6%89%8B%E6%B8%B8/id1343686664?mt=8";
        }

    }

    public String getChannelName() {
        return channelName;
    }

    public String getProgramDate() {
        return programDate;
    }

    public String getProgramDes() {
        return programDes;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramTime() {
        return programTime;
    }

    public int getProgramType() {
        return programType;
    }

    public String getType() {
        return type;
    }

    public boolean isReserve() {
        return isReserve;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setProgramDate(String programDate) {
        this.programDate = programDate;
    }

    public void setProgramDes(String programDes) {
        this.programDes = programDes;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgramTime(String programTime) {
        this.programTime = programTime;
    }

    /**
     * Does not call setInfo, so setting 1 here after construction does not fill poster or url.
     */
    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public void setReserve(boolean reserve) {
        isReserve = reserve;
    }

    public void setType(String type) {
        this.type = type;
    }
}
