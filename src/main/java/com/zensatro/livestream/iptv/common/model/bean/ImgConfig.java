/*
 * Serializable holder for three image-related strings, with getters and setters that map
 * camel-case method names onto snake-case fields.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;

/**
 * @FileName：com.zensatro.livestream.iptv.common.model.bean.ImgConfig.java
 * @Description：图片配置类
 */
public class ImgConfig implements Serializable {

    private String logo_vip;
    private String qrcode_kefu;
    private String public_img;

    public String getLogoVip() {
        return logo_vip;
    }

    /**
     * public_img keeps the underscore in its accessor names, unlike the other two fields, so
     * callers must use getPublic_img and setPublic_img.
     */
    public String getPublic_img() {
        return public_img;
    }

    public String getQrcodeKefu() {
        return qrcode_kefu;
    }

    public void setLogoVip(String logoVip) {
        this.logo_vip = logoVip;
    }

    public void setPublic_img(String publicImg) {
        this.public_img = publicImg;
    }

    public void setQrcodeKefu(String qrcodeKefu) {
        this.qrcode_kefu = qrcodeKefu;
    }
}
