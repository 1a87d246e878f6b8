package com.zensatro.livestream.iptv.entity;

/**
 * Row type: the placeholder header of a page without headers.
 */
public class HeaderEmptyType {
}
