package com.zensatro.livestream.iptv.common.event;

/**
 * Item type: an empty spacer at the left end of a horizontal row.
 */
public class Horizontal100pxLeftEmpty {
}
