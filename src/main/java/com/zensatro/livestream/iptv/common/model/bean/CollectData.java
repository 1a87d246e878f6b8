/*
 * Describes one collected title kept on the device as a plain holder. It has ids and names as
 * strings, a type int, the time the entry was recorded, and a flag for the trailing more cell.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;

/**
 * A locally kept collect entry; more marks the trailing "more" cell.
 */
public class CollectData implements Serializable {

    private String cid;
    private String name;
    private String img;
    private int type;
    /**
     * This is a long, wide enough for an epoch time; it stays 0 until set.
     */
    private long recordTime;
    /**
     * A cell with more set is a layout entry rather than a real title, so its other fields may be
     * unset.
     */
    private boolean more;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

}
