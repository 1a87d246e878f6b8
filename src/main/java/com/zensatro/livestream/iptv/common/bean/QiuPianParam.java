package com.zensatro.livestream.iptv.common.bean;

/**
 * Body of the request-a-title ("求片") call: the title and the episode without a playable line.
 */
public class QiuPianParam {
    private final long cid;
    private final long eid;

    public QiuPianParam(long cid, long eid) {
        this.cid = cid;
        this.eid = eid;
    }

    public long getCid() {
        return cid;
    }

    public long getEid() {
        return eid;
    }
}
