package com.zensatro.livestream.iptv.common.bean;

/**
 * Declares no members: a spacer row in a list (its size is the presenter's).
 */
public class Empty60Type {
}
