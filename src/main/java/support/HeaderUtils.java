package support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.ui.SessionManager;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The headers HeaderInterceptor adds to every request: app version, language and device, and the
 * session token ("token") while a user is logged in.
 */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("lang", Locale.getDefault().getLanguage());
        headers.put("model", Build.MODEL);
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                headers.put("version", info.versionName);
            } catch (Exception ignored) {
                // no version known
            }
        }
        String token = SessionManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }
}
