package util;

/** Preference keys shared by screens. */
public final class PrefKeys {
    private PrefKeys() {
    }

    /** The last network data text (support.DeviceHelper keeps it). */
    public static final String KEY = "network_info";
}
