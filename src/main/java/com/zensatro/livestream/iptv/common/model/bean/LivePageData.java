/*
 * Gathers what the live page needs into one object: the last played channel, a list of recent ones
 * and the channel groups. Each part is its own nested or shared type, and any of the three may be
 * null until set.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The live page: last played channel, recent ones and the channel groups.
 */
public class LivePageData implements Serializable {

    private LastPlay lastPlay;
    private List<RecentPlay> recentPlay;
    /**
     * This shares ChannelGroups with LiveChannel, so both use the same group shape.
     */
    private List<ChannelGroups> channelGroups;

    public LastPlay getLastPlay() {
        return lastPlay;
    }

    public void setLastPlay(LastPlay lastPlay) {
        this.lastPlay = lastPlay;
    }

    public List<RecentPlay> getRecentPlay() {
        return recentPlay;
    }

    public void setRecentPlay(List<RecentPlay> recentPlay) {
        this.recentPlay = recentPlay;
    }

    public List<ChannelGroups> getChannelGroups() {
        return channelGroups;
    }

    public void setChannelGroups(List<ChannelGroups> channelGroups) {
        this.channelGroups = channelGroups;
    }

    /**
     * The channel played last.
     */
    public static class LastPlay implements Serializable {

        /**
         * LastPlay keeps its id as a long while RecentPlay keeps it as a String, so matching the
         * last channel against the recent list needs a conversion; for example, 42L must be
         * compared with "42".
         */
        private long id;
        private String name;
        private String img;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

    }

    /**
     * A recently played channel.
     */
    public static class RecentPlay implements Serializable {

        /**
         * This is a String id, unlike LastPlay's long, so compare ids as text or convert them
         * first.
         */
        private String id;
        private String name;
        private String img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

    }

}
