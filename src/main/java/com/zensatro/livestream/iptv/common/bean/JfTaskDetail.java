/*
 * Describes one points task as a plain holder with one getter and setter per field. No method
 * checks or derives anything, so every value is whatever was last set: numbers are 0, isComplete
 * is false and strings are null until then.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * 获得积分: one daily task and the points it gives; url is the page a scan task opens.
 */
public class JfTaskDetail implements Serializable {

    private long id;
    private String name;
    private int points;
    private int type;
    private String url;
    /**
     * The getter is isComplete and the setter is setComplete, so tools that follow JavaBeans
     * naming see the property as complete rather than isComplete.
     */
    private boolean isComplete;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }
}
