/*
 * Bundles one watch-history group for a VOD page row: its cards, the tab and group names, and a
 * position index. The list and names are fixed at construction, while the index starts at 0 and is
 * set afterwards.
 */
package com.zensatro.livestream.iptv.entity;

import com.zensatro.livestream.iptv.common.bean.Card;

import java.util.List;

/**
 * Row type: the watch-history group of a VOD page.
 */
public class HistoryVodType {
    private final List<Card> cardList;
    private final String tabName;
    private final String groupName;
    /**
     * Mutable and 0 until setGroupIndex is called, so a row not yet placed reads as index 0.
     */
    private int groupIndex;

    public HistoryVodType(List<Card> cardList, String tabName, String groupName) {
        this.cardList = cardList;
        this.tabName = tabName;
        this.groupName = groupName;
    }

    public List<Card> getCardList() {
        return cardList;
    }

    public String getTabName() {
        return tabName;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
