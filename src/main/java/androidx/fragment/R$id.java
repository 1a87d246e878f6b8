/*
 * Declares fixed integer resource identifiers as compile-time constants for the fragment package.
 */
package androidx.fragment;

public final class R$id
{
    public static final int fragment_container_view_tag = 2131296531;
    public static final int special_effects_controller_view_tag = 2131296898;
    public static final int visible_removing_fragment_view_tag = 2131297127;
}
