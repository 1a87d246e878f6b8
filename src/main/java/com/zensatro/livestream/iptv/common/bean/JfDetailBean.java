package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * 积分明细: one change of the user's points (negative when spent); time in epoch seconds.
 */
public class JfDetailBean implements Serializable {

    private String name;
    private int points;
    private long time;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
