package com.zensatro.livestream.iptv.common.model.bean;

import com.zensatro.livestream.iptv.common.bean.Card;
import java.io.Serializable;
import java.util.List;

/**
 * A named group of live channels.
 */
public class ChannelGroups implements Serializable {

    private String name;
    private List<Card> channels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Card> getChannels() {
        return channels;
    }

    public void setChannels(List<Card> channels) {
        this.channels = channels;
    }

}
