package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * 积分明细: one change of the user's points (points negative when spent).
 */
public class JfDetailBean implements Serializable {

    private String name;
    private int points;
    private long createTime;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
