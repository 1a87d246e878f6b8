package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * A created order: data is the pay link of the VIP pay type, url the one of the other type.
 */
public class OrderInfo implements Serializable {

    private String orderId;
    private String data;
    private String url;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
