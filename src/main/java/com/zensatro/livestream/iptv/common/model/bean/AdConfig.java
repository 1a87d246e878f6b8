/*
 * Holds the advertisement list; each Advertise pairs a position number with an image and a url.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Advertisements; position 1 and 2 are the two home slots.
 */
public class AdConfig implements Serializable {

    /**
     * Nothing here keys the list by position, so finding the entry for a slot means scanning the
     * list. Duplicate or absent positions are not rejected.
     */
    private List<Advertise> ad;

    public List<Advertise> getAd() {
        return ad;
    }

    public void setAd(List<Advertise> ad) {
        this.ad = ad;
    }

    /**
     * One advertisement image for a position.
     */
    public static class Advertise implements Serializable {

        private int position;
        private String img;
        /**
         * The url is kept beside img so one entry carries both the picture and its target link.
         */
        private String url;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
