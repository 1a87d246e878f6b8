package support;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Gives activities and services a context whose configuration carries the default locale. */
public final class BaseContextWrapper {
    private BaseContextWrapper() {
    }

    public static Context wrap(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(Locale.getDefault());
        return base.createConfigurationContext(config);
    }
}
