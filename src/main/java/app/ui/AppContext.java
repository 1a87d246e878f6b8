package app.ui;

import android.content.Context;

import com.zensatro.livestream.iptv.App;

/** The application context for code that has no other. */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return App.getContext();
    }
}
