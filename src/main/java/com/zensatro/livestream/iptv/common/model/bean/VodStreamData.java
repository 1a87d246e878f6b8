/*
 * Carries the playable lines of a VOD title. Each line is a vid, a quality name and a play URL,
 * all filled by the setters or a deserializer.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stream lines of a VOD title.
 */
public class VodStreamData implements Serializable {

    /**
     * Stays null until set; callers choosing a line must handle both null and an empty list.
     */
    private List<VodStream> list;

    public List<VodStream> getList() {
        return list;
    }

    public void setList(List<VodStream> list) {
        this.list = list;
    }

    /**
     * One line: hd names its quality.
     */
    public static class VodStream implements Serializable {

        private String vid;
        private String hd;
        /**
         * The address handed to the player for this line; nothing here checks that it is a valid
         * URL.
         */
        private String purl;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getHd() {
            return hd;
        }

        public void setHd(String hd) {
            this.hd = hd;
        }

        public String getPurl() {
            return purl;
        }

        public void setPurl(String purl) {
            this.purl = purl;
        }

    }

}
