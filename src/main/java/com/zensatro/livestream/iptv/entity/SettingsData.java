package com.zensatro.livestream.iptv.entity;

/**
 * An item of the older self/settings rows: id (0 version, 1 settings, 2 about, 3 network,
 * 4 contact, 5 account), icon, focused icon, title, whether a new version is marked, whether the
 * user is logged in, and a second text (proxy or avatar URL).
 */
public class SettingsData {
    private final int id;
    private final int icon;
    private final int focusIcon;
    private final String title;
    private final boolean hasUpdate;
    private final boolean login;
    private final String extra;

    public SettingsData(int id, int icon, int focusIcon, String title, boolean hasUpdate, boolean login, String extra) {
        this.id = id;
        this.icon = icon;
        this.focusIcon = focusIcon;
        this.title = title;
        this.hasUpdate = hasUpdate;
        this.login = login;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public int getFocusIcon() {
        return focusIcon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public boolean isLogin() {
        return login;
    }

    public String getExtra() {
        return extra;
    }
}
