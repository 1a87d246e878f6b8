/*
 * Bundles the live page header row out of three parts of the live page answer: the last played
 * channel, the recent plays and the first channel group. Each is set separately and stays null
 * until set, so a row can lack any of them.
 */
package com.zensatro.livestream.iptv.entity;

import com.zensatro.livestream.iptv.common.model.bean.ChannelGroups;
import com.zensatro.livestream.iptv.common.model.bean.LivePageData;

import java.util.List;

/**
 * Row model of the live page header: the last played channel, the recent plays and the first
 * channel group.
 */
public class LiveHeaderType {
    private LivePageData.LastPlay lastPlay;
    private List<LivePageData.RecentPlay> recentPlayList;
    /**
     * Holds a single group rather than a list; groups past the first are not kept here.
     */
    private ChannelGroups channelGroups;

    public LivePageData.LastPlay getLastPlay() {
        return lastPlay;
    }

    public void setLastPlay(LivePageData.LastPlay lastPlay) {
        this.lastPlay = lastPlay;
    }

    public List<LivePageData.RecentPlay> getRecentPlayList() {
        return recentPlayList;
    }

    public void setRecentPlayList(List<LivePageData.RecentPlay> recentPlayList) {
        this.recentPlayList = recentPlayList;
    }

    public ChannelGroups getChannelGroups() {
        return channelGroups;
    }

    public void setChannelGroups(ChannelGroups channelGroups) {
        this.channelGroups = channelGroups;
    }
}
