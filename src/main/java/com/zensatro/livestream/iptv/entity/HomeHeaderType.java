/*
 * Bundles a VOD page header row: the header list, the first card group, an optional type and the
 * tab name. All fields are set through setters and stay null until then.
 */
package com.zensatro.livestream.iptv.entity;

import com.zensatro.livestream.iptv.common.bean.VodPageData;

import java.util.List;

/**
 * Row type: the header of a VOD page, its named headers and the first group with cards.
 */
public class HomeHeaderType {
    private List<VodPageData.Headers> headerDataList;
    private VodPageData.Cards cards;
    /**
     * A boxed Integer that may be null; unboxing it into an int throws NullPointerException, so
     * check it first.
     */
    private Integer type;
    private String tabName;

    public List<VodPageData.Headers> getHeaderDataList() {
        return headerDataList;
    }

    public void setHeaderDataList(List<VodPageData.Headers> headerDataList) {
        this.headerDataList = headerDataList;
    }

    public VodPageData.Cards getCards() {
        return cards;
    }

    public void setCards(VodPageData.Cards cards) {
        this.cards = cards;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
