/*
 * Groups live channels under one name. type is a raw int with no meaning given here, and channels
 * is a list of Card objects that is null until set.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import com.zensatro.livestream.iptv.common.bean.Card;
import java.io.Serializable;
import java.util.List;

/**
 * A named group of live channels.
 */
public class ChannelGroups implements Serializable {

    private int type;
    private String name;
    /**
     * Channels reuse the shared Card type rather than a channel class of their own.
     */
    private List<Card> channels;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
