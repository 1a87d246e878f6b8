package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * The register gift (offered once): points given, and VIP days that exchangePoints buys (exchange it by id).
 */
public class RegisterJfDetail implements Serializable {

    private long id;
    private int points;
    private int exchangePoints;
    private int days;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getExchangePoints() {
        return exchangePoints;
    }

    public void setExchangePoints(int exchangePoints) {
        this.exchangePoints = exchangePoints;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
