/*
 * Groups one day's programme entries under its week and date labels; the fields are public and the
 * getters and setters read and write them directly.
 */
package com.ralvivo.mobile.bean;

import java.util.List;

/**
 * 每日信息对象
 */
public class ScheduleInfo {
    public String week;
    public List<ChannelInfo> infos;
    public String date;

    public String getDate() {
        return date;
    }

    public List<ChannelInfo> getInfos() {
        return infos;
    }

    public String getWeek() {
        return week;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInfos(List<ChannelInfo> infos) {
        this.infos = infos;
    }

    public void setWeek(String week) {
        this.week = week;
    }

}
