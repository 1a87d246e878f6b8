package com.zensatro.livestream.iptv.entity;

/** A section title row of the older self screen. */
public class TitleType {
    private final String title;

    public TitleType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
