/*
 * Bundles what a VOD play page needs: the title's VodInfoData, a list of recommended Cards and an
 * int index, plus a watch-list flag.
 */
package com.zensatro.livestream.iptv.model.pagedata;

import com.zensatro.livestream.iptv.common.bean.Card;
import com.zensatro.livestream.iptv.common.bean.VodInfoData;

import java.util.List;

public class VodInfoPlayData {
    public VodInfoData vodInfoData;
    public List<Card> recommendData;
    private int index;
    /**
     * Not set by the constructor, so it reads false until setAddWatchList is called.
     */
    private boolean isAddWatchList;

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getRecommendData; a null list stays null.
     */
    public VodInfoPlayData(VodInfoData vodInfoData, List<Card> recommendData, int index) {
        this.vodInfoData = vodInfoData;
        this.recommendData = recommendData;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public List<Card> getRecommendData() {
        return recommendData;
    }

    public VodInfoData getVodInfoData() {
        return vodInfoData;
    }

    public boolean isAddWatchList() {
        return isAddWatchList;
    }

    public void setAddWatchList(boolean addWatchList) {
        isAddWatchList = addWatchList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRecommendData(List<Card> recommendData) {
        this.recommendData = recommendData;
    }

    public void setVodInfoData(VodInfoData vodInfoData) {
        this.vodInfoData = vodInfoData;
    }

}
