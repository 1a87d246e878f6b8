package com.zensatro.livestream.iptv.personal.bean;

/** Body of the self-built show/hide calls: the group id, and the new state or a channel position. */
public class SelfBuildModifyBean {
    public String id;
    public Boolean alive;
    public Integer sort;
}
