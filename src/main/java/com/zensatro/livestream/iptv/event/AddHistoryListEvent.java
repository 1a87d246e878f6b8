package com.zensatro.livestream.iptv.event;

/**
 * Posted after a play record was uploaded, so history lists refresh.
 */
public class AddHistoryListEvent {
}
