package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * 获得积分: one daily task and the points it gives.
 */
public class JfTaskDetail implements Serializable {

    private long id;
    private String name;
    private String desc;
    private int points;
    private boolean complete;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
