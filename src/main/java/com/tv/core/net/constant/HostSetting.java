package com.tv.core.net.constant;

import android.text.TextUtils;

/**
 * The one setting that points every server the code names (API, CDN, config and stream hosts,
 * all under .example) at another base URL, e.g. http://127.0.0.1:PORT. It is the system property
 * {@link #KEY}; unset, every URL stays as the code gives it.
 */
public final class HostSetting {
    public static final String KEY = "tvapp.host";

    private HostSetting() {
    }

    /** The URL with its scheme, host and port replaced by the setting's, when set. */
    public static String resolve(String url) {
        String base = System.getProperty(KEY);
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        String host = url.substring(start + 3, end < 0 ? url.length() : end);
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        if (!host.endsWith(".example")) {
            return url;
        }
        return base + (end < 0 ? "" : url.substring(end));
    }
}
