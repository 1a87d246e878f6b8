/*
 * Mutable holder for the header of the detail page: background image URL, cid, title, subtitle and
 * description, each set and read by plain accessors.
 */
package com.zensatro.livestream.iptv.model.pagedata;

/**
 * The texts and background of the detail page's header.
 */
public class EpisodeHeader {
    /**
     * No field has a default, so each getter returns null until its setter has been called.
     */
    private String bgImgUrl;
    private String cid;
    private String title;
    private String subtitle;
    private String desc;

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
