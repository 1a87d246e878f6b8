package com.zensatro.livestream.iptv.common.bean;

/**
 * List item type: an empty spacer cell.
 */
public class Empty60Type {
}
