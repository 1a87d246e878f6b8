package support;

import com.tv.core.net.constant.HostSetting;
import com.tv.core.net.constant.TGNetConstants;

/** Settings of the older screens: the address the network page reports on. */
public final class AppConfig {
    private AppConfig() {
    }

    /** The API server (through the host setting). */
    public static String networkTarget = HostSetting.resolve(TGNetConstants.BASE_DOMAIN_URL);
}
