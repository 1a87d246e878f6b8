/*
 * Two named int constants with adjacent, distinct values, 2131165354 and 2131165355.
 */
package com.zensatro.livestream.iptv.resource;

public final class R$drawable {
    public static final int bg_white_10_radius_10 = 2131165354;
    public static final int bg_white_radius_10 = 2131165355;
}
