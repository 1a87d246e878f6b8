/*
 * Carries an order id and a sign value together as one poll body. The two-argument constructor
 * fills both at once, and the empty one leaves both null for the setters to fill.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * Body of the payment result poll.
 */
public class PayRecyclerParam implements Serializable {

    private String orderId;
    private String sign;

    public PayRecyclerParam() {
    }

    public PayRecyclerParam(String orderId, String sign) {
        this.orderId = orderId;
        this.sign = sign;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
