package support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.ui.SessionManager;

/** The headers HeaderInterceptor adds to every request: app version, language, device and session token. */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("lang", Locale.getDefault().getLanguage());
        headers.put("model", Build.MODEL);
        if (context != null) {
            // The session token of a logged-in user; "" when logged out.
            SessionManager.init(context);
            headers.put("token", SessionManager.getInstance().getToken());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                headers.put("version", info.versionName);
            } catch (Exception ignored) {
                // no version known
            }
        }
        return headers;
    }
}
