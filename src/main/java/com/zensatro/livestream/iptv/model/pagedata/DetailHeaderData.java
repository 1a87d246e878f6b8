/*
 * Holds the data for one detail-page header: an EpisodeHeader, the VodVideoData it belongs to and
 * an int index, all changeable after construction through public fields or setters.
 */
package com.zensatro.livestream.iptv.model.pagedata;

import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;

public class DetailHeaderData {
    public EpisodeHeader episodeHeader;
    public VodVideoData videoData;
    /**
     * Only index is private; the constructor and setIndex are its only writers, and neither checks
     * its range.
     */
    private int index;

    public DetailHeaderData(EpisodeHeader episodeHeader, VodVideoData videoData, int index) {
        this.episodeHeader = episodeHeader;
        this.videoData = videoData;
        this.index = index;
    }

    public EpisodeHeader getEpisodeHeader() {
        return episodeHeader;
    }

    public void setEpisodeHeader(EpisodeHeader episodeHeader) {
        this.episodeHeader = episodeHeader;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public VodVideoData getVideoData() {
        return videoData;
    }

    public void setVideoData(VodVideoData videoData) {
        this.videoData = videoData;
    }
}
