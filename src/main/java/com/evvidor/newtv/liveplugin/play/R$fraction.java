/*
 * Holds fraction resource IDs for four focus zoom names, with type byte 0x08 and entries 0 through
 * 3.
 */
package com.evvidor.newtv.liveplugin.play;

public final class R$fraction {
  public static final int lb_focus_zoom_factor_large = 0x7f080000;
  
  public static final int lb_focus_zoom_factor_medium = 0x7f080001;
  
  public static final int lb_focus_zoom_factor_small = 0x7f080002;
  
  public static final int lb_focus_zoom_factor_xsmall = 0x7f080003;
}
