package com.zensatro.livestream.iptv.common.model.pagedata;

/**
 * One entry of the main screen's menu: the tab id (the fragment it switches to), its name and
 * its icon.
 */
public class SetBean {
    private final int id;
    private final String name;
    private final int icon;

    public SetBean(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
