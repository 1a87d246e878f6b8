/*
 * One quick-select entry in an episode picker: description text plus checked and played flags.
 */
package com.zensatro.livestream.iptv.model.pagedata;

/**
 * 选集快捷选择项model
 */
public class EpisodeFastItem {

    private String desc;

    /**
     * Marked transient, so any serializer that skips transient fields leaves this selection state
     * out, while played is kept.
     */
    public transient boolean checked;

    public boolean played;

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
