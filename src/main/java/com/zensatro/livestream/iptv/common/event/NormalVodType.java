/*
 * Carries one horizontal row's data: the cards to show, plus the tab name, group name and group
 * index that place the row. All four are plain settable fields that are null or 0 until set, and
 * the list is stored and returned as the same reference.
 */
package com.zensatro.livestream.iptv.common.event;

import com.zensatro.livestream.iptv.common.bean.Card;

import java.util.List;

/**
 * Row type: one group of VOD cards shown as a horizontal row.
 */
public class NormalVodType {
    private List<Card> cardList;
    private String tabName;
    private String groupName;
    private int groupIndex;

    public List<Card> getCardList() {
        return cardList;
    }

    public void setCardList(List<Card> cardList) {
        this.cardList = cardList;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
