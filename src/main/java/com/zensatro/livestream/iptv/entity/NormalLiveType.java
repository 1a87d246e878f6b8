package com.zensatro.livestream.iptv.entity;

import com.zensatro.livestream.iptv.common.bean.Card;

import java.util.List;

/**
 * Row model of one channel group on the live page: the group's type and name and its channel cards.
 */
public class NormalLiveType {
    private int type;
    private String groupName;
    private List<Card> headerDataList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Card> getHeaderDataList() {
        return headerDataList;
    }

    public void setHeaderDataList(List<Card> headerDataList) {
        this.headerDataList = headerDataList;
    }
}
