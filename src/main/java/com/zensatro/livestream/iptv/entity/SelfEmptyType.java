package com.zensatro.livestream.iptv.entity;

/** An empty-content row of the older self screen. */
public class SelfEmptyType {
}
