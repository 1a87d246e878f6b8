/*
 * Holds one product's fields with a getter and a setter for each, and no logic of its own.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * One VIP product; pCode identifies it when an order is created, days is the VIP it gives.
 */
public class VipGoodsData implements Serializable {

    private String pCode;
    private String pName;
    private String pDesc;
    /**
     * Both prices are kept as strings, so nothing here parses or rounds them; callers that compare
     * or add prices must convert them first.
     */
    private String price;
    private String originalPrice;
    private int days;

    /**
     * The accessors are named getPCode and getPName, so JavaBeans naming sees the properties as
     * PCode and PName rather than pCode and pName.
     */
    public String getPCode() {
        return pCode;
    }

    public void setPCode(String pCode) {
        this.pCode = pCode;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public String getPDesc() {
        return pDesc;
    }

    public void setPDesc(String pDesc) {
        this.pDesc = pDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
