package com.zensatro.livestream.iptv.common.event;

/**
 * Item type: an empty spacer at the right end of a horizontal row.
 */
public class Horizontal70pxRightEmptyEvent {
}
