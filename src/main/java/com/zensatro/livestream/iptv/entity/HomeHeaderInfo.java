package com.zensatro.livestream.iptv.entity;

/** A header entry of the older home screen: its icon, focused icon and title. */
public class HomeHeaderInfo {
    public int icon;
    public int focusIcon;
    public String title;

    public HomeHeaderInfo(int icon, int focusIcon, String title) {
        this.icon = icon;
        this.focusIcon = focusIcon;
        this.title = title;
    }
}
