package core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats an instant (ms) with a date pattern. */
public final class DateFormatUtil {
    private DateFormatUtil() {
    }

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
