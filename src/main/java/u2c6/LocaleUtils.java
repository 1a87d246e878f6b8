/*
 * Tells whether the default locale's language code is "en".
 */
package u2c6;

import java.util.Locale;

/**
 * The device language.
 */
public class LocaleUtils {

    public static boolean isEnglish() {
        return "en".equals(Locale.getDefault().getLanguage());
    }
}
