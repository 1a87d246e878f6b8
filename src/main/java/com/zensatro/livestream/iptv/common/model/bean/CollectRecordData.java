/*
 * Holds a page of favourites: total is the overall count and data holds this page's entries. Each
 * entry is a Collect with a numeric record id, the content's cid, its name, its image and a label.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's favourite records.
 */
public class CollectRecordData implements Serializable {

    private int total;
    private List<Collect> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Collect> getData() {
        return data;
    }

    public void setData(List<Collect> data) {
        this.data = data;
    }

    /**
     * One favourite; more marks the trailing "more" cell.
     */
    public static class Collect implements Serializable {

        private int id;
        /**
         * cid is a string while id is an int, so the record id and the content id are separate
         * values and must not be swapped.
         */
        private String cid;
        private String name;
        private String img;
        /**
         * label is a raw int with no meaning defined in this class.
         */
        private int label;
        private boolean more;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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

        public int getLabel() {
            return label;
        }

        public void setLabel(int label) {
            this.label = label;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

    }

}
