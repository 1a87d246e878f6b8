/*
 * Holds the signed-in user as read from the user-detail answer, with plain fields filled by the
 * setters or a deserializer. The membership times are kept as strings, so any date arithmetic is
 * left to callers.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;

/**
 * The signed-in user as the user-detail API returns it. expireTime and vipStartTime are epoch
 * seconds as strings; an empty expireTime means no membership.
 */
public class UserInfo implements Serializable {
    private String id;
    /**
     * The session token stored beside the profile; it is null until set.
     */
    private String token;
    private String name;
    private String email;
    private String avatar;
    private String phone;
    /**
     * Stored apart from expireTime and vipStartTime; nothing here keeps the flag and the times
     * consistent.
     */
    private boolean vip;
    private String vipStartTime;
    /**
     * Parsing needs care. For example, "1700000000" gives 1700000000 seconds, times 1000 for
     * milliseconds, while an empty string makes Long.parseLong throw NumberFormatException.
     */
    private String expireTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(String vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
}
