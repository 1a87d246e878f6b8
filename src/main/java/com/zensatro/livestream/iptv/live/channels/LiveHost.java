package com.zensatro.livestream.iptv.live.channels;

import android.content.Context;

/**
 * The live plugin's host in the app: the class LaunchActivity names to HelperAgent.startUp, which
 * makes it by name with the application context. The plugin reaches the app through it.
 */
public class LiveHost {
    private final Context context;

    public LiveHost(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
