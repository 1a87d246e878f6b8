package com.zensatro.livestream.iptv.entity;

/**
 * The detail page scrolled back to its header; the header takes focus.
 */
public class HeaderFocus {
}
