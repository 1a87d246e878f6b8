/*
 * Holds the recommended searches as a list of items, each with a content id, a display name and an
 * int type. The setters or a deserializer fill it, and nothing here validates the values.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended searches.
 */
public class SearchRecommendData implements Serializable {

    private List<DataItemsBean> dataItems;

    public List<DataItemsBean> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<DataItemsBean> dataItems) {
        this.dataItems = dataItems;
    }

    /**
     * One recommended title.
     */
    public static class DataItemsBean implements Serializable {

        private String contentId;
        private String name;
        /**
         * An int that is 0 when the field is absent, so 0 cannot be told apart from a missing
         * type.
         */
        private int type;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
