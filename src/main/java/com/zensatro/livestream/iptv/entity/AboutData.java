package com.zensatro.livestream.iptv.entity;

/**
 * One row of the about list: a title and an optional value shown beside it.
 */
public class AboutData {
    private String title;
    private String value;

    public AboutData(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
