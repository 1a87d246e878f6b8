package u2c6;

import com.zensatro.livestream.iptv.common.model.bean.AppConfig;

/**
 * The app configuration once fetched, for requests that depend on it; null until put.
 */
public class AppConfigCache {
    private static volatile AppConfig config;

    public static AppConfig get() {
        return config;
    }

    public static void put(AppConfig appConfig) {
        config = appConfig;
    }
}
