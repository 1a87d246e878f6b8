/*
 * Wraps a single list of Card objects; getCard returns that same list reference, which is null
 * until set.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Titles recommended with a VOD title.
 */
public class VideoRecommendData implements Serializable {

    private List<Card> card;

    public List<Card> getCard() {
        return card;
    }

    public void setCard(List<Card> card) {
        this.card = card;
    }

}
