/*
 * Holds a single points count, read through getPoints and set through setPoints; it starts at zero
 * until set.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * The user's points balance.
 */
public class JfNumBean implements Serializable {

    private int points;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
