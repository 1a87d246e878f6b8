package com.zensatro.livestream.iptv.personal.bean;

/** Whether a self-built channel code is already imported by the user. */
public class SelfBuildIsImportBean {
    public Boolean added;
}
