/*
 * Pairs a numeric feedback type id with its display name; both are plain fields that are 0 and
 * null until set.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;

/**
 * A feedback (error report) type.
 */
public class FeedBackBean implements Serializable {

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
