package u2c6;

import com.tv.core.net.constant.HostSetting;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Client set-up that TGNetManager applies to every OkHttpClient it builds: requests to the hosts
 * the code names go where {@link HostSetting} points them.
 */
public final class HttpConfig {
    private HttpConfig() {
    }

    public static void apply(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            String resolved = HostSetting.resolve(url);
            if (!resolved.equals(url)) {
                HttpUrl target = HttpUrl.get(resolved);
                request = request.newBuilder().url(target).build();
            }
            return chain.proceed(request);
        });
    }
}
