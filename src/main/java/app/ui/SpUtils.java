package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensatro.livestream.iptv.App;

/** Plain key/value switches of the app in one SharedPreferences file. */
public final class SpUtils {
    private static final String PREFS = "app_prefs";

    private SpUtils() {
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores a Boolean, Integer, Long, Float or String (anything else as its text). */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** The boolean switch under key, false when unset. */
    public static boolean get(String key) {
        return getBoolean(key);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        put(key, value);
    }
}
