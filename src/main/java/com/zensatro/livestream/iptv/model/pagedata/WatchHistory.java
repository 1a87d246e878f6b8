/*
 * A Serializable record of one viewed item: cover, title, ids, episode counts, a position string
 * and percent, play and record times, a type code, a chType string and a more flag, followed by
 * the VOD player's resume point. Every field has a plain getter and setter with no checks, so
 * callers fill it field by field and each value is kept exactly as set.
 */
package com.zensatro.livestream.iptv.model.pagedata;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance be written with Java object serialization; every
 * field is a primitive or a String, so no other type has to be serializable.
 */
public class WatchHistory implements Serializable {
    private String cover;
    private String countStr;
    /**
     * vid is an int while cid is a String, so the two ids cannot be swapped for one another.
     */
    private int vid;
    private String cid;
    private String title;
    private int currentEp;
    private int exposie;
    private int eptotal;

    //播放位置
    private String positionInfo;

    // 播放位置百分比
    private int percent;

    //播放时间
    private long playTime;
    private long recordTime;
    private int type;
    private boolean more;

    private String chType;

    public String getChType() {
        return chType;
    }

    public String getCid() {
        return cid;
    }

    public String getCountStr() {
        return countStr;
    }

    public int getPercent() {
        return percent;
    }

    public String getCover() {
        return cover;
    }

    public int getCurrentEp() {
        return currentEp;
    }

    public int getVid() {
        return vid;
    }

    public int getExposie() {
        return exposie;
    }

    public int getEptotal() {
        return eptotal;
    }

    public long getPlayTime() {
        return playTime;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getType() {
        return type;
    }

    public String getPositionInfo() {
        return positionInfo;
    }

    public boolean isMore() {
        return more;
    }

    public String getTitle() {
        return title;
    }

    public void setChType(String chType) {
        this.chType = chType;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * No clamping, so values outside 0 to 100 are stored as given.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrentEp(int currentEp) {
        this.currentEp = currentEp;
    }

    public void setEptotal(int eptotal) {
        this.eptotal = eptotal;
    }

    public void setExposie(int exposie) {
        this.exposie = exposie;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPositionInfo(String positionInfo) {
        this.positionInfo = positionInfo;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        // Prints only cover, vid, cid, title, recordTime and type; vid is quoted like the strings,
        // so a vid of 42 prints as vid='42'.
        return "WatchHistory{" +
                "cover='" + cover + '\'' +
                ", vid='" + vid + '\'' +
                ", cid='" + cid + '\'' +
                ", title='" + title + '\'' +
                ", recordTime=" + recordTime +
                ", type=" + type +
                '}';
    }

    // The VOD player's resume point: line id, episode number and position (s).
    private long lid = -1;
    private long num;
    private long playProgress;

    /**
     * Returns -1 until setLid is called, because lid starts at -1 while num and playProgress start
     * at 0.
     */
    public long getLid() {
        return lid;
    }

    public void setLid(long lid) {
        this.lid = lid;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    /**
     * Stored as given; nothing keeps it within the length of the episode.
     */
    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }
}
