/*
 * Pairs an episode's list position with its VodInfoData.VideoEpisode. Both are set in the
 * constructor and can be replaced through setters.
 */
package com.zensatro.livestream.iptv.vod.event;

import com.zensatro.livestream.iptv.common.bean.VodInfoData;

/**
 * @FileName：com.zensatro.livestream.iptv.vod.event.SwitchExposeEvent.java
 * @Description：切换选集曝光事件
 */
public class SwitchExposeEvent {

    private int position;
    /**
     * The field and accessors are named videosInfo while the constructor parameter is videoInfo;
     * either way it holds a single episode.
     */
    private VodInfoData.VideoEpisode videosInfo;

    // 构造方法
    public SwitchExposeEvent(int position, VodInfoData.VideoEpisode videoInfo) {
        this.videosInfo = videoInfo;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public VodInfoData.VideoEpisode getVideosInfo() {
        return videosInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideosInfo(VodInfoData.VideoEpisode videosInfo) {
        this.videosInfo = videosInfo;
    }
}
