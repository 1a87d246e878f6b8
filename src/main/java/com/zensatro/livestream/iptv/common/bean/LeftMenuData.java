package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * One entry of a left-side menu; index is its position.
 */
public class LeftMenuData implements Serializable {

    private String name;
    private int index;
    private boolean selected;

    public LeftMenuData() {
    }

    public LeftMenuData(String name, int index, boolean selected) {
        this.name = name;
        this.index = index;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
