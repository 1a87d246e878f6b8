package com.zensatro.livestream.iptv.common.event;

/**
 * Posted when a title is added to (true) or removed from (false) the watch list.
 */
public class AddWatchListEvent {
    private final boolean added;

    public AddWatchListEvent(boolean added) {
        this.added = added;
    }

    public boolean isAdded() {
        return added;
    }
}
