/*
 * Two named int constants, 2131755294 and 2131755296, two apart.
 */
package com.zensatro.livestream.iptv.resource;

public final class R$style {
    public static final int ExitFullScreenDialogTheme = 2131755294;
    public static final int FullScreenDialogTheme = 2131755296;
}
