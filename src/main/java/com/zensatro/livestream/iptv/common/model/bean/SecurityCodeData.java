package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;

/**
 * A login code and the URL its QR code shows.
 */
public class SecurityCodeData implements Serializable {

    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
