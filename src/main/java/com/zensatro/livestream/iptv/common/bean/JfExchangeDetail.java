/*
 * Carries one exchange offer as four plain fields with getters and setters; nothing checks that
 * points or duration are positive.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * 积分兑会员: one offer, points buying duration days of VIP.
 */
public class JfExchangeDetail implements Serializable {

    private long id;
    private String name;
    private int points;
    /**
     * The value is stored as given, with no unit conversion, so any days-to-time arithmetic falls
     * to the caller.
     */
    private int duration;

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
