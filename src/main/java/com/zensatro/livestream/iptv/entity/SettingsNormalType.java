/*
 * Holds one settings row for the grid: an int type code and an untyped list of entries, read and
 * written through plain getters and setters.
 */
package com.zensatro.livestream.iptv.entity;

import java.util.List;

public class SettingsNormalType {
    private int type;
    private List settingsDataList;

    public List getSettingsDataList() {
        return settingsDataList;
    }

    public void setSettingsDataList(List settingsDataList) {
        this.settingsDataList = settingsDataList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
