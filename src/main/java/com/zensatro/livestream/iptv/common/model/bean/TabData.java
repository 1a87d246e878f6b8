/*
 * Holds the tab list of the VOD home screen, each tab being an int id and a name filled by the
 * setters or a deserializer.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The VOD home tabs.
 */
public class TabData implements Serializable {

    private List<Tab> tabs;

    public List<Tab> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    /**
     * One tab; id is its VOD page id.
     */
    public static class Tab implements Serializable {

        /**
         * An int that defaults to 0 when missing, so a tab without an id looks like page 0.
         */
        private int id;
        private String name;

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

    }

}
