/*
 * Holds the tab list and the tab that opens first, stored both as a position and as the tab
 * itself, plus a selected string. Nothing here keeps these consistent: initSelectPosition and
 * initSelectItem are set separately, so code that changes one must change the other.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home tabs and the one selected at start.
 */
public class HomeTabData implements Serializable {

    private List<HomeTab> tabs;
    private String selected;
    /**
     * This is an index into tabs; it stays 0 until set, which points at the first tab.
     */
    private int initSelectPosition;
    private HomeTab initSelectItem;

    public List<HomeTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<HomeTab> tabs) {
        this.tabs = tabs;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public int getInitSelectPosition() {
        return initSelectPosition;
    }

    public void setInitSelectPosition(int initSelectPosition) {
        this.initSelectPosition = initSelectPosition;
    }

    public HomeTab getInitSelectItem() {
        return initSelectItem;
    }

    public void setInitSelectItem(HomeTab initSelectItem) {
        this.initSelectItem = initSelectItem;
    }

    /**
     * One home tab and its page.
     */
    public static class HomeTab implements Serializable {

        private int id;
        private String name;
        private String pageId;
        /**
         * defaultIcon has a getter but no setter, so only code that fills the field directly can
         * set it.
         */
        private String defaultIcon;

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

    }

}
