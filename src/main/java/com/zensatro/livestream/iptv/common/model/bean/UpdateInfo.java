/*
 * Describes an available app version as read from JSON. Gson fills the fields, mapping the JSON
 * key for the notes onto desc.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An available app version.
 */
public class UpdateInfo implements Serializable {

    private int versionCode;
    private String versionName;
    private String appPath;
    /**
     * Gson reads the JSON key content into desc; a JSON key named desc would be ignored.
     */
    @SerializedName("content")
    private String desc;
    /**
     * A boolean that is false when the JSON omits it.
     */
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    @Override
    public String toString() {
        // Prints only the version code, version name and path; desc and force are left out.
        return "UpdateInfo{versionCode=" + versionCode + ", versionName=" + versionName + ", appPath=" + appPath + "}";
    }

}
