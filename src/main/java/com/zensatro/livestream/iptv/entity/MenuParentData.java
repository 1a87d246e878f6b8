package com.zensatro.livestream.iptv.entity;

/** A row of an older settings menu: its id (equal to its position) and name. */
public class MenuParentData {
    private final int id;
    private final String name;

    public MenuParentData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
