/*
 * Holds one VOD title with its metadata and the list of its episodes, as filled by a deserializer
 * or the setters. The nested episode type adds a checked flag that the detail page sets itself and
 * that is not part of the JSON. All fields are plain storage with no derived values; counts,
 * indexes and text are kept side by side without being tied together.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A VOD title with its episodes.
 */
public class VodVideoData implements Serializable {

    private String cid;
    private String name;
    private String posterUrl;
    private String actor;
    private String country;
    /**
     * Kept as free text; nothing here parses it into a date.
     */
    private String time;
    private String pg;
    private String desc;
    private String chType;
    /**
     * The declared episode total, an int that defaults to 0; nothing ties it to videos.size(), so
     * the list may be shorter or longer.
     */
    private int eptotal;
    /**
     * An int that defaults to 0 when absent; whether episodes count from 0 or 1 is not fixed here,
     * so compare it with indexes into videos with care.
     */
    private int currentEp;
    /**
     * A ready-made text kept next to eptotal; it is not built from eptotal here.
     */
    private String countStr;
    /**
     * Stays null until set; an empty list means a title with no playable episodes.
     */
    private List<VideosInfo> videos;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getChType() {
        return chType;
    }

    public void setChType(String chType) {
        this.chType = chType;
    }

    public int getEptotal() {
        return eptotal;
    }

    public void setEptotal(int eptotal) {
        this.eptotal = eptotal;
    }

    public int getCurrentEp() {
        return currentEp;
    }

    public void setCurrentEp(int currentEp) {
        this.currentEp = currentEp;
    }

    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public List<VideosInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosInfo> videos) {
        this.videos = videos;
    }

    /**
     * One episode.
     */
    public static class VideosInfo implements Serializable {

        /**
         * Each episode has its own vid and carries a cid, so an episode can be matched to a title
         * by cid.
         */
        private String vid;
        private String cid;
        private String name;
        private String chname;
        private String picurl;
        /**
         * An int that defaults to 0 when missing; its unit is not fixed here.
         */
        private int duration;
        private String posInfo;
        /**
         * Plain state kept outside the JSON model, so it stays false after parsing and is lost on
         * a new fetch.
         */
        private boolean checked;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChname() {
            return chname;
        }

        public void setChname(String chname) {
            this.chname = chname;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getPosInfo() {
            return posInfo;
        }

        public void setPosInfo(String posInfo) {
            this.posInfo = posInfo;
        }

        /** The episode the detail page plays (set by the page, not in the JSON). */
        public boolean isChecked() {
            return checked;
        }

        /**
         * Sets only this episode's flag. To keep a single checked episode, the caller must clear
         * the one checked before.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

}
