/*
 * Serializable detail record for one on-demand title, holding its metadata, its episodes as
 * VideoEpisode entries and each episode's playable lines as Videos. getVideos derives a flat
 * one-line-per-episode list from that tree for the older players and caches it in a transient
 * field. Videos implements SelectableItem so line pickers can read its name, position, selection
 * and VIP label. VideoEpisode and Videos each keep a public checked flag that serves as selection
 * state.
 */
package com.zensatro.livestream.iptv.common.bean;

import com.zensatro.livestream.iptv.common.R;

import java.io.Serializable;
import java.util.List;

import app.ui.SelectableItem;
import app.ui.ResourceHelpersKt;
import app.ui.SessionManager;

public class VodInfoData implements Serializable {

    private String actor;
    private String chname;
    private String countStr;
    private String country;
    private int currentEp;
    private int currentPlayId;
    private String customLabel;
    private String desc;
    private String director;
    private List<VideoEpisode> episodes;
    private int eptotal;
    private long id;
    private String label;
    private String language;
    private String posterUrl;
    private float score;
    private int status;
    private String time;
    private int vip_info;
    private String picurl;
    private String name;

    /**
     * Set to 1 only when a constructor runs. Java object deserialization of this Serializable
     * class skips field initializers, so an instance restored that way starts at 0.
     */
    public transient int currPlayEpisodeNum = 1;  // 暂存当前播放的剧集
    private boolean isFavorite; // 是否已收藏
    /**
     * The older players' flat list (getVideos): one entry per episode, its first line, carrying
     * the episode's order. Built from episodes on first use; not serialized.
     */
    private transient List<Videos> videos;

    public String getActor() {
        return actor;
    }

    public String getChname() {
        return chname;
    }

    public String getCountStr() {
        return countStr;
    }

    public String getCountry() {
        return country;
    }

    public int getCurrentEp() {
        return currentEp;
    }

    public int getCurrentPlayId() {
        return currentPlayId;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public String getDesc() {
        return desc;
    }

    public String getDirector() {
        return director;
    }

    /**
     * The list is built once on the first call and cached, so later setEpisodes calls do not
     * rebuild it; a null episodes list yields an empty list, not null. Episodes whose line list is
     * null or empty are skipped, so positions here need not match positions in episodes. For
     * example, orders 1, 2 and 3, with episode 2 lacking lines, give two entries with eporder 1
     * and 3.
     */
    public List<Videos> getVideos() {
        if (videos == null) {
            videos = new java.util.ArrayList<>();
            if (episodes != null) {
                for (VideoEpisode episode : episodes) {
                    if (episode.getVideoLine() != null && !episode.getVideoLine().isEmpty()) {
                        // The same Videos object stays in the episode's list, so writing eporder
                        // here changes it there as well.
                        Videos first = episode.getVideoLine().get(0);
                        first.eporder = episode.getEporder();
                        videos.add(first);
                    }
                }
            }
        }
        return videos;
    }

    public List<VideoEpisode> getEpisodes() {
        return episodes;
    }

    public int getEptotal() {
        return eptotal;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public float getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public int getVip_info() {
        return vip_info;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Null-safe because the literal is the receiver; true only when chname matches this category
     * literal exactly.
     */
    public boolean isMove() {
        return "电影".equals(getChname());
    }

    /**
     * Same exact, null-safe literal comparison on chname as isMove, for a different category.
     */
    public boolean isVariety() {
        return "综艺".equals(getChname());
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrentEp(int currentEp) {
        this.currentEp = currentEp;
    }

    public void setCurrentPlayId(int currentPlayId) {
        this.currentPlayId = currentPlayId;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEpisodes(List<VideoEpisode> episodes) {
        this.episodes = episodes;
    }

    public void setEptotal(int eptotal) {
        this.eptotal = eptotal;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVip_info(int vip_info) {
        this.vip_info = vip_info;
    }

    /**
     * One episode of the title, with its order and playable lines; the lines are stored in streams
     * but exposed only through getVideoLine and setVideoLine.
     */
    public static class VideoEpisode implements Serializable {

        private String air_date;
        private long eid;
        private String epInfo;
        private int eporder;
        private List<Videos> streams;
        /**
         * Public and also reachable through isChecked and setChecked, so either route changes the
         * same selection state.
         */
        public boolean checked;

        public String getAir_date() {
            return air_date;
        }

        public long getEid() {
            return eid;
        }

        public String getEpInfo() {
            return epInfo;
        }

        public int getEporder() {
            return eporder;
        }

        public List<Videos> getVideoLine() {
            return streams;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setAir_date(String air_date) {
            this.air_date = air_date;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setEid(long eid) {
            this.eid = eid;
        }

        public void setEpInfo(String epInfo) {
            this.epInfo = epInfo;
        }

        public void setEporder(int eporder) {
            this.eporder = eporder;
        }

        public void setVideoLine(List<Videos> streams) {
            this.streams = streams;
        }
    }

    /**
     * One playable line of an episode, exposed to list widgets through SelectableItem.
     */
    public static class Videos implements SelectableItem, Serializable {

        private long lId;
        private String line;
        private String name;
        private String purl;
        /**
         * List position reported to SelectableItem widgets; it is set by setPos, not derived from
         * the line's place in a list.
         */
        private int pos;
        private long vid;
        public boolean checked;
        private boolean isPlayError = false; // 是否播放失败的线路
        /**
         * Starts true on construction and is not transient, so a serialized value survives a round
         * trip.
         */
        private boolean isCanPlay = true; // 是否还可以继续播放
        /** Episode order, progress (s) and length (s) read by the older players. */
        private int eporder;
        private long playProgress;
        private int duration;

        /**
         * Filled in only by VodInfoData.getVideos from the owning episode, so it stays 0 for lines
         * never passed through that method.
         */
        public int getEporder() {
            return eporder;
        }

        public long getPlayProgress() {
            return playProgress;
        }

        public int getDuration() {
            return duration;
        }

        @Override
        public String getItemName() {
            return getName();
        }

        @Override
        public int getItemPosition() {
            return pos;
        }

        public long getLid() {
            return lId;
        }

        public String getLine() {
            return line;
        }

        public String getName() {
            return name;
        }

        public int getPos() {
            return pos;
        }

        public String getPurl() {
            return purl;
        }

        public long getVid() {
            return vid;
        }

        /**
         * Chooses between two string resources by the session's login state at call time, so the
         * label follows login changes without rebuilding the item.
         */
        @Override
        public String getVipLabel() {
            return SessionManager.getInstance().isLoggedIn() ? ResourceHelpersKt.getString2(R.string.vip_label_text_logined) : ResourceHelpersKt.getString2(R.string.vip_label_text_no_login);
        }

        public boolean isCanPlay() {
            return isCanPlay;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isPlayError() {
            return isPlayError;
        }

        /**
         * Reports the public checked field, the same value as isChecked.
         */
        @Override
        public boolean isSelected() {
            return checked;
        }

        /**
         * True only when line equals this exact literal; a null line gives false.
         */
        @Override
        public boolean isVip() {
            return "xsj".equals(line);
        }

        public void setCanPlay(boolean canPlay) {
            isCanPlay = canPlay;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setLid(long lid) {
            lId = lid;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayError(boolean playError) {
            isPlayError = playError;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setPurl(String purl) {
            this.purl = purl;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }
    }
}
