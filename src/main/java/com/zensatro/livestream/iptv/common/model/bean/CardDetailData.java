/*
 * Holds one card's id and name with its list of content items, each a Card. The list is returned
 * as the same reference that was set, or null before any set.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import com.zensatro.livestream.iptv.common.bean.Card;
import java.io.Serializable;
import java.util.List;

/**
 * A card with its content items.
 */
public class CardDetailData implements Serializable {

    private long id;
    private String name;
    private List<Card> card;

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

    public List<Card> getCard() {
        return card;
    }

    public void setCard(List<Card> card) {
        this.card = card;
    }

}
