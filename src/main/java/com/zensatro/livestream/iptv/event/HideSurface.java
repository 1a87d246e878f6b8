package com.zensatro.livestream.iptv.event;

/**
 * Focus left the detail header; the detail page hides its player.
 */
public class HideSurface {
}
