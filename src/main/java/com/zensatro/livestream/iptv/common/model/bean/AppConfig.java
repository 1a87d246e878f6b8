package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The app configuration served as plain JSON (no envelope): recommend card ids and the home tab lists per language.
 */
public class AppConfig implements Serializable {

    private String vodRecommendCardId;
    private String liveRecommendCardId;
    private List<PageTab> tabs;
    /** The address of the phone app (the mobile guide shows it as a QR code). */
    private String mobileAppUrl;

    public String getMobileAppUrl() {
        return mobileAppUrl;
    }

    public String getVodRecommendCardId() {
        return vodRecommendCardId;
    }

    public void setVodRecommendCardId(String vodRecommendCardId) {
        this.vodRecommendCardId = vodRecommendCardId;
    }

    public String getLiveRecommendCardId() {
        return liveRecommendCardId;
    }

    public void setLiveRecommendCardId(String liveRecommendCardId) {
        this.liveRecommendCardId = liveRecommendCardId;
    }

    public List<PageTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<PageTab> tabs) {
        this.tabs = tabs;
    }

    /**
     * A tab list id for one language (lan).
     */
    public static class PageTab implements Serializable {

        private String lan;
        private String tabListId;

        public String getLan() {
            return lan;
        }

        public void setLan(String lan) {
            this.lan = lan;
        }

        public String getTabListId() {
            return tabListId;
        }

        public void setTabListId(String tabListId) {
            this.tabListId = tabListId;
        }

    }

}
