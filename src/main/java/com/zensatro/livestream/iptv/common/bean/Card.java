/*
 * Serializable bean describing one content tile in a page row, with plain getters and setters. Its
 * only derived value is getCountName, which joins the name with the numbering text.
 */
package com.zensatro.livestream.iptv.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Card implements Serializable {

    private long cid;
    private long id;
    private String img;
    private String name;
    /**
     * Optional numbering text appended by getCountName; countStr is kept separately and nothing
     * here combines it with name.
     */
    private String numStr;
    private float score;
    private int type;
    private String url;
    private long collectionTime;
    private boolean isTimeShift;
    private int playPercentage;
    private String countStr;

    public long getCid() {
        return cid;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    /**
     * Appends numStr after a single space only when it is non-empty. Name "Show" with numStr "12"
     * gives "Show 12", while numStr null or "" gives "Show". A null name is formatted as the text
     * "null" by String.format.
     */
    public String getCountName() {
        return String.format("%s%s", name, TextUtils.isEmpty(numStr) ? "" : " " + numStr);
    }

    public String getCountStr() {
        return countStr;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getNumStr() {
        return numStr;
    }

    public int getPlayPercentage() {
        return playPercentage;
    }

    public float getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTimeShift() {
        return isTimeShift;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setCountStr(final String countStr) {
        this.countStr = countStr;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }

    public void setPlayPercentage(int playPercentage) {
        this.playPercentage = playPercentage;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTimeShift(final boolean timeShift) {
        isTimeShift = timeShift;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
