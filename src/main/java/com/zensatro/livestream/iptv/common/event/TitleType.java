/*
 * Holds a row title set at construction, plus an optional cart type that stays null until
 * setCartType is called.
 */
package com.zensatro.livestream.iptv.common.event;

/**
 * Row type: a group title above a row of cards.
 */
public class TitleType {
    private String title;
    /**
     * This is an Integer rather than an int, so null can mean not set.
     */
    private Integer cartType;

    public TitleType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCartType() {
        return cartType;
    }

    public void setCartType(Integer cartType) {
        this.cartType = cartType;
    }
}
