package com.zensatro.livestream.iptv.event;

/**
 * The detail page's player shows again; the header drops its cover.
 */
public class HideCover {
}
