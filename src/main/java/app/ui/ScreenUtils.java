package app.ui;

import support.ScaleAdapter;

/** Screen measures of the TV layout. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The left safe margin of a row (48 design pixels), scaled to the screen. */
    public static int getSafeOffset() {
        return ScaleAdapter.getInstance().scaleWidth(48);
    }
}
