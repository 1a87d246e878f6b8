/*
 * Holds search results as a list of entries, each with an id, a name, an image and an int type.
 * The setters or a deserializer fill it.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Search results.
 */
public class SearchResultData implements Serializable {

    /**
     * Stays null until set, which is different from an empty result list.
     */
    private List<SearchData> dataItems;

    public List<SearchData> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<SearchData> dataItems) {
        this.dataItems = dataItems;
    }

    /**
     * One result.
     */
    public static class SearchData implements Serializable {

        private String id;
        private String name;
        private String img;
        /**
         * An int that defaults to 0 when the data omits it; nothing here limits its range.
         */
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
