package com.zensatro.livestream.iptv;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;

import app.ui.SessionManager;
import com.jx.global.upgrade.XUpdate;
import com.zensatro.livestream.iptv.settings.DownloadView;
import com.zensatro.livestream.iptv.settings.ForceUpdateView;
import com.zensatro.livestream.iptv.update.UpdateView;

import com.therouter.InnerTheRouterContentProvider;

import com.tv.core.net.TGNetManager;
import com.tv.core.net.config.TGNetConfig;
import com.tv.core.net.constant.HostSetting;
import com.tv.core.net.constant.TGNetConstants;
import com.tv.core.net.interceptor.HeaderInterceptor;

import okhttp3.HttpUrl;

/**
 * The application: sets up the network layer, the router and the event bus before any screen
 * starts.
 */
public class App extends Application {
    /** Set when the app is to start again from the splash (MainActivity sets it). */
    public static volatile boolean restartPending;

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        initNet();
        SessionManager.init(this);
        initRouter();
        XUpdate.setViews(UpdateView.class, DownloadView.class, ForceUpdateView.class);
    }

    /**
     * TheRouter reads assets/therouter/routeMap.json through its content provider, which is not
     * declared here (library manifests are not merged) and which Robolectric would not create:
     * the App attaches it, which records the context and runs TheRouter.init.
     */
    private void initRouter() {
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".therouter.init";
        new InnerTheRouterContentProvider().attachInfo(this, info);
        com.therouter.TheRouter.getRouterInject().addInterceptor(new app.ui.UserServices());
    }

    private void initNet() {
        TGNetConfig config = new TGNetConfig.Builder()
                .baseUrl(TGNetConstants.BASE_DOMAIN_URL + "/")
                .log(true)
                .domainFunc((domain, request) -> {
                    HttpUrl base = HttpUrl.parse(HostSetting.resolve(domain));
                    return base == null ? null : request.url().newBuilder()
                            .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                })
                .interceptor(new HeaderInterceptor())
                .build();
        TGNetManager.getInstance().init(this, config);
    }
}
