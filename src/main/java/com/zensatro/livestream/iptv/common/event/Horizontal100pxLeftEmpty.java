package com.zensatro.livestream.iptv.common.event;

/** Row item standing for the blank lead-in before a horizontal row's first item. */
public class Horizontal100pxLeftEmpty {
}
