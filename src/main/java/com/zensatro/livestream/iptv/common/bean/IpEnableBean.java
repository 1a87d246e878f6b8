/*
 * Serializable bean with two region flags, both false until a setter or deserializer fills them
 * in.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * 用户IP区域是否可访问数据
 */
public class IpEnableBean implements Serializable{

    private boolean isChina;
    private boolean isMalaysia;

    public boolean isChina() {
        return isChina;
    }

    public boolean isMalaysia() {
        return isMalaysia;
    }

    public void setChina(boolean china) {
        isChina = china;
    }

    public void setMalaysia(boolean malaysia) {
        isMalaysia = malaysia;
    }
}
