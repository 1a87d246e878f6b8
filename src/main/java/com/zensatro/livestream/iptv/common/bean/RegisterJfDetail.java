package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * Points given for registering (the pop-up after sign-up).
 */
public class RegisterJfDetail implements Serializable {

    private int points;
    private String desc;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
