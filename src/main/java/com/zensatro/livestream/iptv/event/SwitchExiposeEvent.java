package com.zensatro.livestream.iptv.event;

import com.zensatro.livestream.iptv.common.model.bean.VodVideoData;

/**
 * Asks the detail page's player (VodVideoInfoActivity) to switch to the episode at a position.
 */
public class SwitchExiposeEvent {

    private final int position;
    private final VodVideoData.VideosInfo videosInfo;

    public SwitchExiposeEvent(int position, VodVideoData.VideosInfo videosInfo) {
        this.position = position;
        this.videosInfo = videosInfo;
    }

    public int getPosition() {
        return position;
    }

    public VodVideoData.VideosInfo getVideosInfo() {
        return videosInfo;
    }
}
