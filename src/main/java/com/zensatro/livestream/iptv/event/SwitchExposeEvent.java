package com.zensatro.livestream.iptv.event;

import com.zensatro.livestream.iptv.common.bean.VodInfoData;

/**
 * Asks the older VOD player to switch to the video at a position of its list.
 */
public class SwitchExposeEvent {

    private final int position;
    private final VodInfoData.Videos videosInfo;

    public SwitchExposeEvent(int position, VodInfoData.Videos videosInfo) {
        this.position = position;
        this.videosInfo = videosInfo;
    }

    public int getPosition() {
        return position;
    }

    public VodInfoData.Videos getVideosInfo() {
        return videosInfo;
    }
}
