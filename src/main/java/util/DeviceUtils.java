package util;

import android.content.Context;
import android.provider.Settings;

/** Identity of this device. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device's Android id ("" when the system has none). */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
