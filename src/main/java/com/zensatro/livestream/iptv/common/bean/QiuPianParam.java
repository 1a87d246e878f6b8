/*
 * Pairs two long ids, cid and eid, into one request body. The no-argument constructor leaves both
 * at 0, and the other sets both in one step.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * Body of a 求片 request: the title and episode asked for.
 */
public class QiuPianParam implements Serializable {

    private long cid;
    private long eid;

    public QiuPianParam() {
    }

    public QiuPianParam(long cid, long eid) {
        this.cid = cid;
        this.eid = eid;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getEid() {
        return eid;
    }

    public void setEid(long eid) {
        this.eid = eid;
    }
}
