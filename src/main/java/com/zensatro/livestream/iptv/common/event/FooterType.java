package com.zensatro.livestream.iptv.common.event;

/**
 * Row type: the end-of-list footer.
 */
public class FooterType {
}
