package com.zensatro.livestream.iptv.entity;

/**
 * Row type: the "find more" footer of a VOD page.
 */
public class FooterFindType {
}
