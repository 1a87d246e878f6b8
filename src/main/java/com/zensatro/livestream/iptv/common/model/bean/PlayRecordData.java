/*
 * Holds a page of the user's play records next to a total count. A deserializer or the setters
 * fill both, and the nested record type stores per-title fields plus a flag that lets a list show
 * a trailing cell.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's play records.
 */
public class PlayRecordData implements Serializable {

    /**
     * Kept apart from the list; nothing here ties it to data.size(), so the list may hold fewer
     * records than this count.
     */
    private int total;
    private List<PlayRecord> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PlayRecord> getData() {
        return data;
    }

    public void setData(List<PlayRecord> data) {
        this.data = data;
    }

    /**
     * One record; more marks the trailing "more" cell.
     */
    public static class PlayRecord implements Serializable {

        /**
         * An int id, separate from the String cid below; the two are not derived from each other
         * here.
         */
        private int id;
        private String cid;
        private String name;
        private String img;
        private int label;
        /**
         * Both duration and playProgress default to 0 and carry no unit or range here. A caller
         * dividing playProgress by duration must guard the zero case.
         */
        private int duration;
        private int playProgress;
        /**
         * Defaults to false, so a record is an ordinary cell unless setMore(true) is called or the
         * parsed data carries the field.
         */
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getPlayProgress() {
            return playProgress;
        }

        public void setPlayProgress(int playProgress) {
            this.playProgress = playProgress;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

    }

}
