package com.zensatro.livestream.iptv.common.event;

/** Row item standing for the blank tail after a horizontal row's last item. */
public class Horizontal70pxRightEmptyEvent {
}
