/*
 * Data item for one entry of a fast episode picker, holding a description, a played flag and a
 * checked flag.
 */
package com.zensatro.livestream.iptv.vod.bean;

/**
 * @FileName：com.zensatro.livestream.iptv.vod.bean.EpisodeFastItem.java
 * @Description：快速选集后，每一个子项的内容
 */
public class EpisodeFastItem {
    // 描述
    private String desc;
    // 播放状态
    protected boolean played;
    // 选中状态
    protected transient boolean checked;

    public EpisodeFastItem() {
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
