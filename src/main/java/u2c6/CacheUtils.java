package u2c6;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensatro.livestream.iptv.App;

/**
 * A string cache that outlives the process: the app's "data_cache" preferences file.
 */
public class CacheUtils {
    private static final String FILE = "data_cache";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The value kept under key, or "" (never null: getPlayDefine hands it on as an Rx item, and
     * every other caller tests TextUtils.isEmpty).
     */
    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
