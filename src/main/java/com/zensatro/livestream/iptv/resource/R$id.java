/*
 * Seven named int identifiers with distinct values that rise in declaration order; as compile-time
 * constants they are copied into every class that reads them.
 */
package com.zensatro.livestream.iptv.resource;

public final class R$id {
    public static final int alpha_animator_id = 2131296344;
    public static final int is_scale = 2131296594;
    public static final int item_layout_animator_id = 2131296597;
    public static final int item_translation_animator_id = 2131296600;
    public static final int item_view_item = 2131296601;
    public static final int item_view_viewholder = 2131296602;
    public static final int scale_animator_id = 2131296840;
}
