/*
 * Wraps the grouped channel answer in one list of ChannelGroups, null until set; that element type
 * sits in this package, so no import is needed.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Live channels grouped (the channels answer).
 */
public class NewLiveChannelData implements Serializable {

    private List<ChannelGroups> channelGroups;

    public List<ChannelGroups> getChannelGroups() {
        return channelGroups;
    }

    public void setChannelGroups(List<ChannelGroups> channelGroups) {
        this.channelGroups = channelGroups;
    }

}
