package com.zensatro.livestream.iptv.common.event;

/**
 * Row type: the spacer row between the episode block and the recommendation title.
 */
public class FooterType1 {
}
