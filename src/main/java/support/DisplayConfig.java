package support;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zensatro.livestream.iptv.App;

/** The screen size in pixels, read once from the display metrics. */
public final class DisplayConfig {
    private static int screenWidth;
    private static int screenHeight;

    private DisplayConfig() {
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The TV is used in landscape: the longer side is the width.
        screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
        screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
    }

    private static void ensure() {
        if (screenWidth == 0 && App.getContext() != null) {
            init(App.getContext());
        }
    }

    public static int getScreenWidth() {
        ensure();
        return screenWidth;
    }

    public static int getScreenHeight() {
        ensure();
        return screenHeight;
    }
}
