package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * Body of the points exchange: the offer (or gift) id.
 */
public class JfExchangeVipParam implements Serializable {

    private long id;

    public JfExchangeVipParam() {
    }

    public JfExchangeVipParam(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
