package com.zensatro.livestream.iptv.event;

/**
 * The detail page left full screen; the header takes focus back.
 */
public class BackRequest {
}
