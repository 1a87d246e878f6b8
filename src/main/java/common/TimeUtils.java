package common;

import java.util.Locale;

/**
 * Play-time texts of the older players.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        long total = Math.max(millis, 0) / 1000;
        long h = total / 3600, m = total % 3600 / 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
