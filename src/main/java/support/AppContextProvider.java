package support;

import android.content.Context;

import com.zensatro.livestream.iptv.App;

/** The application context for code that has no other. */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context get() {
        return App.getContext();
    }
}
